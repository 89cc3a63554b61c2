/*
 * Keeps app settings in one named MMKV instance behind static typed getters and setters, each of
 * which reopens the instance through getMMKV. init should run before the first read or write. On
 * its first call it sets up MMKV if no root directory exists yet, then runs a one-time migration
 * of older data into the store. The store name and the migration keys are resolved from encoded
 * byte arrays.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.sdk.core.base.util.CounterStore;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public final class PrefsStore {
    /**
     * Set by the first init call; later calls skip MMKV setup and migration but still re-run
     * CounterStore init.
     */
    private static boolean initialized = false;
    private static final String storeId = new String(decodeBytes(new byte[]{}, 29));

    private PrefsStore() {
    }

    // Reverses the chained XOR applied to the bytes, then XORs the first byte with the key
    private static byte[] decodeBytes(byte[] bytes, Integer key) {
        // Walks from the last byte down so each byte is XORed with its still-encoded predecessor;
        // walking upward would use values that were already decoded.
        for (int length = bytes.length - 1; length > 0; length--) {
            bytes[length] = (byte) (bytes[length] ^ bytes[length - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ key.intValue());
        return bytes;
    }

    private static void migrateIfNeeded(Context context) {
        // Migration runs only while a stored int is zero and a stored flag is still false.
        if (getInt(StringDecoder2.decode(new byte[]{}, 207), 0) == 0 && !getBoolean(StringDecoder2.decode(new byte[]{}, 248), false)) {
            // A zero in the default MMKV instance selects copying one int value from it; any other
            // value imports a whole SharedPreferences file instead.
            if (MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 197), 0) == 0) {
                putInt(StringDecoder.decode(new byte[]{}, 99), MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 221), 0));
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 32), 0);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            // Written after either branch, so the flag is set whichever path ran.
            putBoolean(StringDecoder.decode(new byte[]{}, 16), true);
        }
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String str) {
        return getMMKV().contains(str);
    }

    /**
     * Like the other getters, returns the supplied default when the key is absent.
     */
    public static boolean getBoolean(String str, boolean z) {
        return getMMKV().getBoolean(str, z);
    }

    public static float getFloat(String str, float f) {
        return getMMKV().getFloat(str, f);
    }

    public static int getInt(String str, int i) {
        return getMMKV().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKV().getLong(str, j);
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode, letting other processes of the app share this
        // store.
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String str, String str2) {
        return getMMKV().getString(str, str2);
    }

    public static void init(Context context) {
        if (!initialized) {
            // An empty root directory means MMKV has not been initialized yet in this process.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateIfNeeded(context);
        }
        // Runs on every call, unlike the guarded block above.
        CounterStore.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String str, boolean z) {
        getMMKV().putBoolean(str, z);
    }

    public static void putFloat(String str, float f) {
        getMMKV().putFloat(str, f);
    }

    public static void putInt(String str, int i) {
        getMMKV().putInt(str, i);
    }

    public static void putLong(String str, long j) {
        getMMKV().putLong(str, j);
    }

    public static void putString(String str, String str2) {
        getMMKV().putString(str, str2);
    }

    public static void remove(String str) {
        getMMKV().remove(str);
    }
}
