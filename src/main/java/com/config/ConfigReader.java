/*
 * Reads the running application's manifest meta-data as strings. The key-only overloads take the
 * application from ActivityProvider. getValue and getProperty are plain aliases of
 * readValue(String).
 */
package com.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * Config values by key: the application's meta-data in its manifest; null when the key is not set.
 */
public class ConfigReader {

    public static String readValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string meta-data becomes its String.valueOf text, so an integer 5 yields "5". An
            // application with no meta-data at all yields null, as an unknown key does.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String readValue(String key) {
        return readValue(ActivityProvider.getInstance().getApplication(), key);
    }

    public static String getValue(String key) {
        return readValue(key);
    }

    public static String getProperty(String key) {
        return readValue(key);
    }
}
