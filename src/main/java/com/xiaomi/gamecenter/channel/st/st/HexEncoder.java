/*
 * Turns a byte array into a string of twice its length, one pair of characters for each byte.
 */
package com.xiaomi.gamecenter.channel.st.st;

/**
 * Lower-case hex, two digits a byte, high nibble first.
 */
public final class HexEncoder {
    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private HexEncoder() {
    }

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift drops the sign bits a negative byte gets when
            // widened to int, so byte 0xA5 gives indices 10 and 5, which is "a5".
            out[i * 2] = DIGITS[(bytes[i] & 0xF0) >>> 4];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
