// Stand-in for the hidden-string decoder under the name TextDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class TextDecoder extends StringDecoder {
}
