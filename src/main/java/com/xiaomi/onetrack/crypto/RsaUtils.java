/*
 * Encrypts bytes with a public key parsed from X.509-encoded bytes and cast to RSAPublicKey.
 * encryptWithKey takes key bytes from the caller, while encryptWithDefaultKey builds its key from
 * a fixed string passed through Codec.decode. Both methods catch every exception, log it and
 * return null, so callers must check for null rather than catch.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class RsaUtils {
    private static final String CIPHER_NAME = null;
    private static final String KEY_ALIAS = null;
    private static final String KEY_NAME = null;
    public static final String PUBLIC_KEY = null;
    private static final String SERVER_KEY = null;

    /**
     * If the factory yields a key that is not an RSAPublicKey, the cast throws ClassCastException,
     * which the calling method logs before returning null.
     */
    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(Stub.decode(new byte[]{}, 92));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static byte[] encryptWithKey(byte[] publicKeyBytes, byte[] rawBytes) {
        try {
            RSAPublicKey publicKey = parsePublicKey(publicKeyBytes);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 173));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encryption accepts only inputs shorter than the key's modulus minus padding
            // overhead; longer input throws here and the method returns null.
            return cipher.doFinal(rawBytes);
        } catch (Exception e) {
            String str = StringDecoder.decode(new byte[]{}, 156);
            String str2 = Stub.decode(new byte[]{}, 178);
            Logger.error(str, str2, e);
            return null;
        }
    }

    private static RSAPublicKey loadPublicKey(String modulus) throws Exception {
        byte[] decodedKey = Codec.decode(modulus);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
        RSAPublicKey publicKey = null;
        // On API level 28 and later the factory is requested without a provider; on earlier levels
        // a named provider is requested.
        if (Build.VERSION.SDK_INT >= 28) {
            KeyFactory factory = KeyFactory.getInstance(Stub.decode(new byte[]{}, 208));
            publicKey = (RSAPublicKey) factory.generatePublic(x509KeySpec);
        } else {
            KeyFactory factory2 = KeyFactory.getInstance(Stub.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 16));
            publicKey = (RSAPublicKey) factory2.generatePublic(x509KeySpec);
        }
        return publicKey;
    }

    /**
     * Although the method declares throws Exception, every exception is caught, logged and turned
     * into a null result.
     */
    public static byte[] encryptWithDefaultKey(byte[] bytes) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder.decode(new byte[]{}, 95));
            Cipher cipher = Cipher.getInstance(Stub.decode(new byte[]{}, 129), Stub.decode(new byte[]{}, 236));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            String str = StringDecoder.decode(new byte[]{}, 112);
            String str2 = StringDecoder.decode(new byte[]{}, 196);
            Logger.error(Logger.formatTag(str), str2, e);
            return null;
        }
    }
}
