// Stand-in for the analytics SDK's set-up class (com.umeng.commonsdk.UMConfigure), which is not served here.
// It starts nothing: each call is kept in `calls` (the method name, then its arguments) for whoever reads it.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    private static void record(Object... call) {
        calls.add(call);
    }

    public static void preInit(Context context, String appKey, String channel) {
        record("preInit", context, appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init", context, appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent", enabled);
    }
}
