// Stand-in for the mediation ad SDK's entry point (com.xiaomi.ad.mediation.mimonew.MiMoNewSdk), which cannot
// be had here. init answers on the main thread, as the SDK does after fetching its settings: it fails for an
// empty app id and succeeds otherwise; ads load only after a success.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int INIT_NO_APP_ID = -1;

    public static void init(Application app, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(INIT_NO_APP_ID);
                    return;
                }
                StandInAd.initialised = true;
                listener.onSuccess();
            }
        });
    }
}
