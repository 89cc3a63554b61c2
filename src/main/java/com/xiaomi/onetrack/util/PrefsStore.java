/*
 * Reads and writes the tracker's saved values in one private preferences file, one key per value,
 * each with its own getter or setter. Every call fetches the preferences through
 * AppContextProvider's context, so that context must be set before any call. Writes use apply,
 * except the seed, which commits. String getters give an empty string when unset; the install id
 * is made on first read, and the seed gives null.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContextProvider;

import java.util.UUID;

/**
 * The tracker's stored values, kept in the app's shared preferences.
 */
public class PrefsStore {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_SECRET_CONFIG = "secret_config";
    private static final String KEY_SECRET_CONFIG_TIME = "secret_config_time";
    private static final String KEY_CLOUD_CONFIG = "cloud_config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_FETCH_TIME = "next_fetch_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_EXTRA_ID = "extra_id";
    private static final String KEY_EXTRA_VALUE = "extra_value";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_SEED = "seed";

    /**
     * Looked up anew on each call; MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSecretConfig() {
        return prefs().getString(KEY_SECRET_CONFIG, "");
    }

    public static void saveSecretConfig(String value) {
        prefs().edit().putString(KEY_SECRET_CONFIG, value).apply();
    }

    public static void setSecretConfigTime(long time) {
        prefs().edit().putLong(KEY_SECRET_CONFIG_TIME, time).apply();
    }

    public static String getCloudConfig() {
        return prefs().getString(KEY_CLOUD_CONFIG, "");
    }

    public static void setCloudConfig(String value) {
        prefs().edit().putString(KEY_CLOUD_CONFIG, value).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    /**
     * Gives 0 until a time has been saved.
     */
    public static long getNextFetchTime() {
        return prefs().getLong(KEY_NEXT_FETCH_TIME, 0);
    }

    public static void setNextFetchTime(long time) {
        prefs().edit().putLong(KEY_NEXT_FETCH_TIME, time).apply();
    }

    /** Time of the last event of the category the cache watches. */
    public static void saveTimestamp(long time) {
        prefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    public static String getExtraId() {
        return prefs().getString(KEY_EXTRA_ID, "");
    }

    public static String getExtraValue() {
        return prefs().getString(KEY_EXTRA_VALUE, "");
    }

    /** The text whose hash goes out with each event: an id made once for this install. */
    public static synchronized String getHashInput() {
        // Synchronized so two first calls cannot both find no id and store different UUIDs; apply
        // updates the in-memory value at once, so the next call reads this id.
        String id = prefs().getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    public static String getSeed() {
        // Null rather than empty when nothing was saved, so callers can tell never-saved from
        // saved-empty.
        return prefs().getString(KEY_SEED, null);
    }

    public static void saveSeed(String seed) {
        // commit writes before returning, unlike the other setters' apply, so the seed is stored
        // once this call ends.
        prefs().edit().putString(KEY_SEED, seed).commit();
    }
}
