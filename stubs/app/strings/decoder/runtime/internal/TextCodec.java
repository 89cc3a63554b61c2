// Stand-in for the hidden-string decoder under the name TextCodec: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class TextCodec extends StringDecoder {
}
