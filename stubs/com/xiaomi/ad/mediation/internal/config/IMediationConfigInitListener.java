// Stand-in for the mediation ad SDK's start-up listener (com.xiaomi.ad.mediation.internal.config).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
