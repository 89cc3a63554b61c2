// Stand-in for the hidden-string decoder under the name StringCodec: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class StringCodec extends StringDecoder {
}
