// Stand-in for the hidden-string decoder under the name StringTable: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class StringTable extends StringDecoder {
}
