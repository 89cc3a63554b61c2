/*
 * Computes message digests of byte arrays and strings and renders them as hex text. Every digest
 * instance comes from getDigest, which turns a missing algorithm into an unchecked
 * RuntimeException. The string overloads first convert text through getBytes with a charset, then
 * hash, then pass the result to toHex in lowercase. hexDigest and hexHash take a separate path:
 * they format the digest through BigInteger and String.format, and they log failures and return an
 * empty string instead of throwing.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class DigestUtils {
    private static final String ALGORITHM_NAME = StringDecoder.decode(new byte[]{}, 36);
    private static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // Two hex digits per byte, high nibble first.
    private static char[] encodeHex(byte[] bytes, char[] toDigits) {
        int l = bytes.length;
        // The output is two chars per input byte, so a 16-byte digest yields 32 chars.
        char[] out = new char[l << 1];
        int i = 0;
        int j = 0;
        while (i < l) {
            int j2 = j + 1;
            // Masking keeps the index in 0..15 even for negative bytes: for 0xA7, (0xA7 & 240) >>>
            // 4 is 10, giving 'a', and 0xA7 & 15 is 7, giving '7'.
            out[j] = toDigits[(bytes[i] & 240) >>> 4];
            j = j2 + 1;
            out[j2] = toDigits[bytes[i] & 15];
            i++;
        }
        return out;
    }

    /**
     * The checked NoSuchAlgorithmException becomes a RuntimeException with only its message, so
     * callers need no throws clause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    private static MessageDigest getMd5Digest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 173));
    }

    public static String toHex(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    public static byte[] md5Bytes(byte[] data) {
        return getMd5Digest().digest(data);
    }

    public static String md5Hex(byte[] data) {
        return toHex(md5Bytes(data), true);
    }

    /**
     * Returns null both for a null string and for an unsupported charset, and that null is handed
     * straight to the digest call.
     */
    private static byte[] getBytes(String string, String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static byte[] md5Bytes(String string) {
        return md5Bytes(getBytes(string, Stub.decode(new byte[]{}, 67)));
    }

    public static String md5Hex(String string) {
        return toHex(md5Bytes(string), true);
    }

    private static MessageDigest getSha1Digest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 81));
    }

    public static byte[] sha1Bytes(byte[] data) {
        return getSha1Digest().digest(data);
    }

    public static byte[] sha1Bytes(String string) {
        return sha1Bytes(getBytes(string, Stub.decode(new byte[]{}, 232)));
    }

    public static String sha1Hex(byte[] data) {
        return toHex(sha1Bytes(data), true);
    }

    public static String sha1Hex(String string) {
        return toHex(sha1Bytes(string), true);
    }

    /**
     * Returns "" for null data, or when any step throws; that failure is logged rather than
     * rethrown.
     */
    public static String hexDigest(byte[] data) {
        String sha1 = "";
        if (data != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 186));
                md5.update(data);
                // Signum 1 makes the digest read as a non-negative number, so a high first bit
                // does not produce a minus sign when formatted.
                BigInteger bigInt = new BigInteger(1, md5.digest());
                sha1 = String.format(StringDecoder.decode(new byte[]{}, 148), bigInt);
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 165) + e);
            }
        }
        // Lowercasing gives the same result whatever case the format string emits.
        return sha1.toLowerCase();
    }

    private static MessageDigest getSha256Digest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 127));
    }

    public static byte[] sha256Bytes(String string) {
        return getSha256Digest().digest(getBytes(string, Stub.decode(new byte[]{}, 135)));
    }

    public static String hashHexOfText(String string) {
        return toHex(sha256Bytes(string), true);
    }

    public static String hexHash(String string) {
        // Null and empty strings both short-circuit to "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // The no-argument getBytes uses the platform default charset, unlike the other string
        // overloads, which name a charset.
        return hexDigest(string.getBytes());
    }
}
