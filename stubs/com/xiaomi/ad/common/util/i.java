// Stand-in for the ad SDK's preferences wrapper (com.xiaomi.ad.common.util.i), which cannot be had here:
// keeps string values for real in the SharedPreferences file of the given name.
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class i {
    private final SharedPreferences prefs;

    public i(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
