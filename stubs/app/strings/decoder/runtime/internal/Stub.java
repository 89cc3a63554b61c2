// Stand-in for the hidden-string decoder under the name Stub: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class Stub extends StringDecoder {
}
