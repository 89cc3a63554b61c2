// Stand-in for the mediation ad SDK's template loader (com.xiaomi.ad.mediation.template.MMAdTemplate).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds max(1, adCount) ads locally, posted to StandInAd.MAIN, unless StandInAd.checkLoad gives
 * an error; the real SDK fetches ads over the network.
 */
public class MMAdTemplate {
    private final Context context;
    private final String unitId;

    public MMAdTemplate(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkLoad(unitId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                    return;
                }
                List<MMTemplateAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMTemplateAd(context, config));
                }
                listener.onTemplateAdLoaded(ads);
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }
}
