// Stand-in for the hidden-string decoder under the name PopupDialog: see StringDecoder.
package app.strings.decoder.runtime.internal;

public class PopupDialog extends StringDecoder {
}
