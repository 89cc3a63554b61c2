// Stand-in for the mediation ad SDK's defaults (com.xiaomi.ad.mediation.sdk.SdkDefaults), which cannot be had
// here: the time unit in milliseconds (MediationConstants' timeout is 30 of them) and the retry limit.
package com.xiaomi.ad.mediation.sdk;

public class SdkDefaults {
    public static final int TIME_UNIT = 1000;
    public static final int MAX_RETRIES = 3;
}
