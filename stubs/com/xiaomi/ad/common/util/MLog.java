// Stand-in for the ad SDK's logger (com.xiaomi.ad.common.util.MLog), which cannot be had here:
// writes to android.util.Log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
