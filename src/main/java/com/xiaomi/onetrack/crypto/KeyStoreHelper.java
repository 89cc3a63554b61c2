/*
 * Encrypts and decrypts short strings with a key pair kept in a platform KeyStore, and creates
 * that pair on first use. Both public methods load the store and call ensureKeyPair. Encryption
 * then uses the certificate's public key, decryption uses the stored private key, and ciphertext
 * travels as Base64. ensureKeyPair chooses by API level: nothing below 18, KeyPairGeneratorSpec
 * from 18 to 22, and reflection from 23 on. defaultValue, set at class load, is also read by
 * AesHelper.scrambleString.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class KeyStoreHelper {
    public static final String defaultValue = decodeDefault();
    private static final String SPARE_NAME = StringDecoder.decode(new byte[0], 55);
    private static final String SPARE_LABEL = StringDecoder.decode(new byte[0], 38);
    private static final String SPARE_TEXT = StringDecoder.decode(new byte[0], 188);
    private static final String SPARE_VALUE = StringDecoder2.decode(new byte[0], 31);

    /**
     * Both this method and decryptWithRsa are synchronized on the class, so ensureKeyPair never
     * runs twice at once. The result is null when no certificate exists under the alias, for
     * example below API 18 or after a failed creation. Cipher errors propagate to the caller.
     */
    public static synchronized String encryptWithRsa(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 26));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[0], 28));
        // The store must be loaded before it can be queried; a null parameter loads it without an
        // input stream.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder2.decode(new byte[0], 79));
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64 flag 0 is DEFAULT, which may insert line breaks; decryptWithRsa decodes with
            // the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder.decode(new byte[0], 152))), 0);
        }
        return null;
    }

    /**
     * Reverses encryptWithRsa: Base64 decode, decrypt with the private key fetched with no
     * password, then build the string in the named charset. Unlike encryptWithRsa it has no null
     * check for a missing key, and every failure is thrown to the caller.
     */
    public static synchronized String decryptWithRsa(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[0], 165));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[0], 176));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[0], 95), null));
        return new String(cipher.doFinal(Base64.decode(text, 0)), StringDecoder.decode(new byte[0], 72));
    }

    /**
     * Builds a string from a byte array in a charset named by a decoded string. If that charset is
     * unsupported, the error is logged and an empty string is used, so defaultValue is never null.
     */
    private static String decodeDefault() {
        byte[] bytes = {};
        String str;
        try {
            str = new String(bytes, StringDecoder.decode(new byte[0], 218));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 165), e.getMessage());
            str = "";
        }
        return str;
    }

    /**
     * Returns early when the alias already exists, so a pair is made at most once per store. Any
     * Throwable, including a LinkageError from the reflective path, is logged and dropped, and
     * callers carry on and may then find no key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (keyStore.containsAlias(StringDecoder2.decode(new byte[0], 209))) {
                return;
            }
            if (Build.VERSION.SDK_INT < 18) {
                return;
            }
            if (Build.VERSION.SDK_INT < 23) {
                createKeyPairApi18(context);
            } else {
                createKeyPairReflect();
            }
        } catch (Throwable throwable) {
            Logger.error(StringDecoder2.decode(new byte[0], 178), StringDecoder2.decode(new byte[0], 0), throwable);
        }
    }

    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        gregorianCalendar2.add(Calendar.YEAR, 1);
        // The certificate is valid from now for one year, with the fixed serial 1337 and a subject
        // from a decoded name.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[0], 249)).setSubject(new X500Principal(StringDecoder.decode(new byte[0], 209))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(gregorianCalendar.getTime()).setEndDate(gregorianCalendar2.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[0], 142), StringDecoder2.decode(new byte[0], 120));
        AlgorithmParameterSpec algorithmParameterSpec = spec;
        generator.initialize(algorithmParameterSpec);
        // The pair is not returned; callers later fetch it from the key store by alias.
        generator.generateKeyPair();
    }

    // Builds the key pair spec and generator through reflection on newer API levels.
    private static void createKeyPairReflect() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Each class, field and method here is found by a decoded name. The builder constructor
        // takes a String and an int, where the int is the OR of two constants, so flags 1 and 2
        // would give 3. Two String[] setters follow, one given two constants and one given a
        // single constant, and a method with no arguments then yields the spec.
        Class builderClass = Class.forName(StringDecoder2.decode(new byte[0], 33));
        if (builderClass != null) {
            Constructor constructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class constantsClass = Class.forName(StringDecoder.decode(new byte[0], 217));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 218)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 165)).getInt(null);
            Object[] constructorArgs = new Object[2];
            constructorArgs[0] = StringDecoder.decode(new byte[0], 3);
            constructorArgs[1] = Integer.valueOf(firstFlag | secondFlag);
            Object builder = constructor.newInstance(constructorArgs);
            Method method = builderClass.getMethod(StringDecoder2.decode(new byte[0], 42), new Class[]{String[].class});
            Object[] firstArgs = new Object[1];
            firstArgs[0] = new String[]{(String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 194)).get(null), (String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 129)).get(null)};
            method.invoke(builder, firstArgs);
            Method method2 = builderClass.getMethod(StringDecoder2.decode(new byte[0], 182), new Class[]{String[].class});
            Object[] secondArgs = new Object[1];
            secondArgs[0] = new String[]{(String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 241)).get(null)};
            method2.invoke(builder, secondArgs);
            Object builtSpec = builderClass.getMethod(StringDecoder.decode(new byte[0], 92), new Class[0]).invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(StringDecoder2.decode(new byte[0], 218));
            if (generatorClass != null) {
                // Passing null to invoke calls a static factory that takes two strings and returns
                // the generator; the spec is then applied to it. Any reflective failure is thrown
                // out to ensureKeyPair's catch.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder.decode(new byte[0], 33), new Class[]{String.class, String.class}).invoke(null, new Object[]{StringDecoder.decode(new byte[0], 223), StringDecoder2.decode(new byte[0], 36)});
                generatorClass.getMethod(StringDecoder2.decode(new byte[0], 29), new Class[]{AlgorithmParameterSpec.class}).invoke(keyPairGenerator, new Object[]{builtSpec});
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
