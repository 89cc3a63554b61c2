// Stand-in for the hidden-string decoder under the name PrefixDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class PrefixDecoder extends StringDecoder {
}
