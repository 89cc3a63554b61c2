// Stand-in for the mediation ad SDK's banner loader (com.xiaomi.ad.mediation.bannermimo.MMAdBanner).
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Activity activity;
    private final String unitId;

    public MMAdBanner(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkLoad(unitId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config)));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
