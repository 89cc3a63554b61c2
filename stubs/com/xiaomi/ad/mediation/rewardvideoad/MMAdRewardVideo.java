// Stand-in for the mediation ad SDK's rewarded video loader (com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdRewardVideo {
    private final String unitId;

    public MMAdRewardVideo(Application app, String unitId) {
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkLoad(unitId);
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                    return;
                }
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
