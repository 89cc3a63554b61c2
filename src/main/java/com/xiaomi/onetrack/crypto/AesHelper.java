/*
 * Wraps symmetric encryption and decryption with a cipher whose algorithm and transformation names
 * come from decoded strings, and adds raw byte, hex and Base64 forms around it. A shared
 * KeyGenerator, set up once in the static block, supplies random keys; every other path takes a
 * caller key, either as bytes or as a string used as its bytes. The string methods go through
 * encryptString or decryptWithKey, which turn any cipher failure into null, and the callers pass
 * that null on.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtil;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class AesHelper {
    private static final String RESERVED_NAME;

    private static final String RESERVED_LABEL;
    private static final String RESERVED_TEXT;
    private static KeyGenerator keyGenerator;

    static {
        // If getInstance or init throws, the error is logged and keyGenerator stays null, so a
        // later generateKey call throws a NullPointerException.
        try {
            KeyGenerator generator = KeyGenerator.getInstance(StringDecoder.decode(new byte[0], 170));
            keyGenerator = generator;
            generator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.createTag(StringDecoder2.decode(new byte[0], 92)), StringDecoder.decode(new byte[0], 44), e);
        }
        RESERVED_NAME = StringDecoder.decode(new byte[0], 245);
        RESERVED_LABEL = StringDecoder2.decode(new byte[0], 12);
        RESERVED_TEXT = StringDecoder.decode(new byte[0], 159);
    }

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Decrypts in one doFinal call; any exception is logged together with the data and key lengths
     * and becomes a null return.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[0], 67));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 111));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 113), StringDecoder.decode(new byte[0], 150), e);
            String tag = StringDecoder2.decode(new byte[0], 92);
            StringBuilder append = new StringBuilder().append(StringDecoder2.decode(new byte[0], 253)).append(data.length).append(StringDecoder.decode(new byte[0], 169)).append(key.length);
            Logger.error(tag, append.toString());
            return null;
        }
    }

    /**
     * Each pair of hex digits becomes high times 16 plus low, so "ff" gives 15*16+15 = 255, stored
     * as -1 by the cast. With an odd length the last digit is dropped, so "0a7" yields the single
     * byte 0x0a. A non-hex character makes Integer.parseInt throw, and nothing here catches it.
     */
    private static byte[] hexToBytes(String s) {
        if (s == null || s.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(s.length() / 2)];
        for (int i = 0; i < s.length() / 2; i++) {
            int highIndex = i * 2;
            int lowIndex = highIndex + 1;
            bytes[i] = (byte) ((Integer.parseInt(s.substring(highIndex, lowIndex), 16) * 16) + Integer.parseInt(s.substring(lowIndex, highIndex + 2), 16));
        }
        return bytes;
    }

    public static String decryptFromBase64(String s, String key) {
        // Flag 10 is URL_SAFE with NO_WRAP, the same flags encryptToBase64 writes with.
        byte[] plain = decryptWithKey(Base64.decode(s, 10), key);
        return plain == null ? null : new String(plain);
    }

    private static byte[] encryptString(String s, String secretKey) {
        // Text and key both become bytes in the platform default charset, so the key's byte
        // length, not its character count, is what the cipher checks.
        return encrypt(s.getBytes(), secretKey.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[0], 84));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 86));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.createTag(StringDecoder.decode(new byte[0], 183)), StringDecoder2.decode(new byte[0], 195), e);
            return null;
        }
    }

    /**
     * A null key makes toBytes return null, the SecretKeySpec constructor then throws, and the
     * catch returns null.
     */
    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            byte[] byteArray = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteArray, StringDecoder2.decode(new byte[0], 67));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 69));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.createTag(StringDecoder.decode(new byte[0], 207)), StringDecoder.decode(new byte[0], 228), e);
            return null;
        }
    }

    private static byte[] toBytes(String s) {
        if (s != null) {
            return s.getBytes();
        }
        return null;
    }

    public static String decryptHex(String hex, String key) {
        // The hex is converted before decryptWithKey's try block, so a bad hex digit escapes as an
        // exception instead of a null.
        byte[] plain = decryptWithKey(hexToBytes(hex), key);
        return plain == null ? null : new String(plain);
    }

    public static String encryptToBase64(String s, String key) {
        byte[] encrypted = encryptString(s, key);
        return encrypted == null ? null : Base64.encodeToString(encrypted, 10);
    }

    public static String encryptToHex(String s, String key) {
        return IoUtil.toHexString(encryptString(s, key));
    }

    /**
     * Reorders the characters by repeated pairwise swaps, then hashes the result. For the
     * characters b then a, the pass with i = 1 finds a < b and swaps them to a, b. The inner loop
     * never reaches the last index as j, but the last pass of i compares that character with every
     * earlier one. After any exception the empty initial result is returned.
     */
    public static String scrambleString(String s) {
        String result = "";
        try {
            char[] charArray = (s + KeyStoreHelper.defaultValue).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char tmp = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = tmp;
                    }
                }
            }
            result = DigestUtils.hexHash(new String(charArray));
            return result;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 224), "" + StringDecoder.decode(new byte[0], 124));
            return result;
        }
    }
}
