// Stand-in for the hidden-string decoder under the name StringDecoder2: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class StringDecoder2 extends StringDecoder {
}
