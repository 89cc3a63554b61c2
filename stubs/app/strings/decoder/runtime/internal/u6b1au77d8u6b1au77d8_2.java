// Stand-in for the hidden-string decoder under the name u6b1au77d8u6b1au77d8_2: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class u6b1au77d8u6b1au77d8_2 extends StringDecoder {
}
