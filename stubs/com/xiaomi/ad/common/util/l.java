// Stand-in for the ad SDK's system-property reader (com.xiaomi.ad.common.util.l), which cannot be had here:
// reads an Android system property by name through android.os.SystemProperties; "" when unset or unreadable.
package com.xiaomi.ad.common.util;

public class l {
    public static String a(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
