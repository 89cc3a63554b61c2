// Stand-in for the hidden-string decoder under the name SecondaryStringDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class SecondaryStringDecoder extends StringDecoder {
}
