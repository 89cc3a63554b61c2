// Stand-in for the ad SDK's device-id source base (com.xiaomi.ad.common.device.a), which cannot be had here:
// one id source, asked for its id with a Context.
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class a {
    public abstract String a(Context context);
}
