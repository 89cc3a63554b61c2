package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.core.AppContextProvider;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The server addresses of the event tracker. No address is built in: each one is the server named by the app's
 * setting (the manifest meta-data {@link #SETTING_SERVER}) plus its path, until a cloud config sets it; with no
 * setting it is null. ServerConfig and UrlProvider are this class under other names.
 */
public class ConfigManager {
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_SECRET_KEY_URL = "secret_key_url";
    public static final String SETTING_SERVER = "onetrack.server";
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final JSONObject values = new JSONObject();

    protected ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return get(KEY_UPLOAD_URL, "/upload");
    }

    public String getConfigUrl() {
        return get(KEY_CONFIG_URL, "/config");
    }

    public String getSecretKeyUrl() {
        return get(KEY_SECRET_KEY_URL, "/secret_key");
    }

    /** A setting of the app: its manifest meta-data under the name, or null when it has none. */
    public static String readSetting(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Takes over the entries of a config object (the custom part of the cloud config). */
    public synchronized void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        try {
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, config.get(key));
            }
        } catch (Exception e) {
            Logger.error("ConfigManager", "applyConfig: " + e);
        }
    }

    private synchronized String get(String key, String path) {
        String url = values.optString(key, null);
        if (url != null) {
            return url;
        }
        String server = readSetting(AppContextProvider.getContext(), SETTING_SERVER);
        return server == null ? null : server + path;
    }
}
