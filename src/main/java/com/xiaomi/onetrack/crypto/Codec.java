package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.PrefsStore;

import java.security.SecureRandom;

/**
 * Text form of binary data (Base64 on one line) and the seed of the local cache key.
 */
public class Codec {
    private static final int SEED_BYTES = 16;
    private static byte[] seed;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** A random seed made once for this install and kept, so cached events stay readable. */
    public static synchronized byte[] getSeed() {
        if (seed == null) {
            String stored = PrefsStore.getSeed();
            if (stored != null) {
                seed = decode(stored);
            } else {
                byte[] bytes = new byte[SEED_BYTES];
                new SecureRandom().nextBytes(bytes);
                PrefsStore.saveSeed(encode(bytes));
                seed = bytes;
            }
        }
        return seed;
    }
}
