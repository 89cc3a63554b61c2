// Stand-in for the hidden-string decoder under the name SecondaryDecoder: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class SecondaryDecoder extends StringDecoder {
}
