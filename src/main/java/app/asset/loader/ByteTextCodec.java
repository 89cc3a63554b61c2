package app.asset.loader;

import android.util.Base64;

/**
 * Turns bytes into text that can be sent as a parameter.
 */
public class ByteTextCodec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
