// Stand-in for the repackaged animation renderer's property keys, which cannot be had here: only the time-remap
// key, matched by identity.
package com.xiaomi.ad.mediation.sdk;

public class LottieProperty {
    public static final Float TIME_REMAP = Float.valueOf(11f);
}
