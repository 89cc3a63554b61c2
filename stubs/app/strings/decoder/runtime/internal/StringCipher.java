// Stand-in for the hidden-string decoder under the name StringCipher: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class StringCipher extends StringDecoder {
}
