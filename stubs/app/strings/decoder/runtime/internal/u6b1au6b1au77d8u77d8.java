// Stand-in for the hidden-string decoder under the name u6b1au6b1au77d8u77d8: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class u6b1au6b1au77d8u77d8 extends StringDecoder {
}
