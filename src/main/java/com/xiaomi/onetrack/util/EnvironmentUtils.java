package com.xiaomi.onetrack.util;

/**
 * Whether identifier reads are barred here: the same check as {@link DeviceInfo#isRestricted(String)}.
 */
public class EnvironmentUtils {

    public static boolean isRestricted() {
        return DeviceInfo.isRestricted("EnvironmentUtils");
    }
}
