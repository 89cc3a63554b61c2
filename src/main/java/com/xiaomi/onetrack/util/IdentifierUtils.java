package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * The OAID the system itself offers (its OAID provider): see DeviceUtil.getOaidFromProvider.
 */
public class IdentifierUtils {

    public static String getOaid(Context context) {
        return DeviceUtil.getOaidFromProvider(context);
    }
}
