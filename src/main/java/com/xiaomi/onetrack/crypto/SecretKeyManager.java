/*
 * Lazily gets two secret values from a server and keeps them for reuse. getConfigValues asks
 * getConfig, which first uses the in-memory copy, then the copy kept in PrefsStore and decrypted
 * through KeyStoreHelper, and calls fetchConfig only when both are missing. fetchConfig makes a
 * fresh AES key, sends it encrypted with the default RSA key, decrypts the first returned value
 * with that AES key and stores both values, encrypted through KeyStoreHelper, together with a
 * time. resetKeys clears both copies so the next read fetches again. A single instance is made
 * through the holder class.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.UrlProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class SecretKeyManager {
    /**
     * fetchConfig returns this when network use is barred. It holds neither field, so
     * getConfigValues then yields two empty strings. It is not cached, so the next call tries
     * again.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String KEY_APP_ID = Stub.decode(new byte[]{}, 23);
    private static final String KEY_CONFIG = Stub.decode(new byte[]{}, 103);
    private static final String KEY_SIGN = StringDecoder.decode(new byte[]{}, 3);
    private static final String KEY_TIMESTAMP = Stub.decode(new byte[]{}, 84);
    /**
     * The in-memory copy is null until it is loaded from storage or fetched, and resetKeys sets it
     * back to null.
     */
    private JSONObject cachedConfig;
    /**
     * Every getConfigValues call refills and returns this same two-slot array, so all callers hold
     * one shared array.
     */
    private String[] configValues;
    /**
     * It is taken from AppContext when the singleton is built, so AppContextProvider.init must
     * have run before the first getInstance.
     */
    private Context context;

    public static final class SingletonHolder {
        /**
         * The JVM initialises the holder class on the first getInstance, which creates the
         * instance once and lazily.
         */
        private static final SecretKeyManager INSTANCE = new SecretKeyManager();

        private SingletonHolder() {
        }

        public static SecretKeyManager getInstance() {
            return INSTANCE;
        }
    }

    public static SecretKeyManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void logStatus() {
        // Nothing is logged unless debug logging is on.
        if (!Logger.debugEnabled) {
            return;
        }
        String[] strArr = this.configValues;
        // One message is logged when both slots are non-empty and another otherwise.
        if (!TextUtils.isEmpty(strArr[0]) && !TextUtils.isEmpty(strArr[1])) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 140));
            return;
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 231));
    }

    private JSONObject loadCachedConfig() {
        try {
            String stored = PrefsStore.getSecretConfig();
            // A null or empty value means nothing is stored, and that includes the empty string
            // that resetKeys saves.
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            // Any decrypt or parse failure is printed and treated as nothing stored, which makes
            // getConfig fetch.
            return new JSONObject(KeyStoreHelper.decryptWithRsa(this.context, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * It is synchronized so that two callers do not fill the shared array at once. A missing
     * config or field leaves an empty string in its slot.
     */
    public synchronized String[] getConfigValues() {
        String str;
        JSONObject config = getConfig();
        String str2 = "";
        if (config != null) {
            str = config.optString(StringDecoder.decode(new byte[]{}, 6));
        } else {
            str = "";
        }
        this.configValues[0] = str;
        if (config != null) {
            str2 = config.optString(StringDecoder.decode(new byte[]{}, 24));
        }
        this.configValues[1] = str2;
        logStatus();
        return this.configValues;
    }

    private JSONObject getConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            JSONObject loadCachedConfig = loadCachedConfig();
            // Only a successful load is cached. A null load leaves cachedConfig null and falls
            // through to fetchConfig.
            if (loadCachedConfig != null) {
                this.cachedConfig = loadCachedConfig;
            }
            config = loadCachedConfig;
        }
        if (config == null) {
            // The result may be EMPTY_JSON, or null when nothing was held and the fetch failed,
            // and getConfigValues handles both.
            return fetchConfig();
        }
        return config;
    }

    // Requests the values from the server with a fresh AES key, then caches and stores them encrypted.
    public JSONObject fetchConfig() {
        try {
            // This returns before any key is made, and it leaves cachedConfig as it was.
            if (DeviceInfo.isRestricted(Stub.decode(new byte[]{}, 163))) {
                return EMPTY_JSON;
            }
            byte[] bArr = AesHelper.generateKey();
            // The fresh AES key travels RSA-encrypted as Base64 text, and the plain key stays in
            // bArr to decrypt the reply.
            byte[] encryptWithDefaultKey = RsaUtils.encryptWithDefaultKey(bArr);
            String encodedKey = Codec.encode(encryptWithDefaultKey);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(Stub.decode(new byte[]{}, 97), encodedKey);
            String post = HttpHelper.submit(UrlProvider.getInstance().getSecretKeyUrl(), hashMap, true);
            if (!TextUtils.isEmpty(post)) {
                JSONObject jSONObject2 = new JSONObject(post);
                int optInt = jSONObject2.optInt(StringDecoder.decode(new byte[]{}, 25));
                JSONObject optJSONObject = jSONObject2.optJSONObject(StringDecoder.decode(new byte[]{}, 11));
                // Only a zero status with a data object is accepted; otherwise cachedConfig stays
                // unchanged.
                if (optInt == 0 && optJSONObject != null) {
                    String optString = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 225));
                    String optString2 = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 173));
                    // Both values must be non-empty, or nothing is cached or stored.
                    if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                        JSONObject jSONObject = new JSONObject();
                        // The first value arrives as Base64, encrypted with this request's AES
                        // key, and it is decrypted and then re-encoded as Base64 before it is
                        // kept.
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 53), Codec.encode(AesHelper.decrypt(Codec.decode(optString), bArr)));
                        jSONObject.put(Stub.decode(new byte[]{}, 112), optString2);
                        this.cachedConfig = jSONObject;
                        // It is saved encrypted with the time, so loadCachedConfig can read it
                        // back after a restart.
                        PrefsStore.saveSecretConfig(KeyStoreHelper.encryptWithRsa(this.context, jSONObject.toString()));
                        PrefsStore.setSecretConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Network, JSON and crypto failures are logged and fall through, so the method returns
            // whatever cachedConfig held before.
            Logger.error(Stub.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 243) + e.toString());
        }
        return this.cachedConfig;
    }

    // Forgets the key and sid (the server refused them), so that the next use fetches new ones.
    public synchronized void resetKeys() {
        this.cachedConfig = null;
        // The empty string makes loadCachedConfig return null, so the next getConfig fetches
        // afresh.
        PrefsStore.saveSecretConfig("");
    }

    private SecretKeyManager() {
        this.configValues = new String[2];
        this.cachedConfig = null;
        this.context = AppContext.getContext();
    }
}
