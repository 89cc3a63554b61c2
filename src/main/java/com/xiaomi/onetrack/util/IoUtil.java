/*
 * Stream helpers. They read an input stream to its end into a byte array, turn bytes into
 * lower-case hex, and close a Closeable or disconnect a connection while ignoring null.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream helpers of the event tracker.
 */
public class IoUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The loop reads in 4096-byte chunks until read returns -1. The stream is not closed here,
        // so the caller still owns it.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String toHexString(byte[] data) {
        // A null array gives null, while an empty array gives an empty string.
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The >> sign-extends a negative byte and the & 0xf then drops those bits, so byte
            // 0xF3 gives indices 15 and 3, which is "f3".
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close is ignored, so this can be called in a finally block
                // without throwing.
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
