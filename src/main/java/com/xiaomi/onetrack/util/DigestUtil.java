package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.DigestUtils;

/**
 * The hash of a text sent with events: crypto.DigestUtils.hexHash, the project's hash of id strings.
 */
public class DigestUtil {

    public static String hash(String text) {
        return DigestUtils.hexHash(text);
    }
}
