// Stand-in for the hidden-string decoder under the name PrimaryDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class PrimaryDecoder extends StringDecoder {
}
