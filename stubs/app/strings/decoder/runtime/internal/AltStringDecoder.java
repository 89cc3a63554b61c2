// Stand-in for the hidden-string decoder under the name AltStringDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class AltStringDecoder extends StringDecoder {
}
