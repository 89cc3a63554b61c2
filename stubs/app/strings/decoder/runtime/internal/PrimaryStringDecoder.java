// Stand-in for the hidden-string decoder under the name PrimaryStringDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class PrimaryStringDecoder extends StringDecoder {
}
