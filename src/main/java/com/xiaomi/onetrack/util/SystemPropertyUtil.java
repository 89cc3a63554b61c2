package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/**
 * A system property, or the given default when it is unset.
 */
public class SystemPropertyUtil {

    public static String get(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) || "null".equals(value) ? def : value;
    }
}
