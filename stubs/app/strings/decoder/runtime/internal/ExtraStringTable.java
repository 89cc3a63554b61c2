// Stand-in for the hidden-string decoder under the name ExtraStringTable: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class ExtraStringTable extends StringDecoder {
}
