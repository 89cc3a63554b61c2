// Stand-in for the mediation ad SDK's loaded template ad (com.xiaomi.ad.mediation.template.MMTemplateAd):
// showAd renders a plain view into the template container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

/**
 * showAd adds a plain coloured view that fills templateContainer and fires onAdLoaded, then
 * onAdShow at once, with no ad content; onError is never called here.
 */
public class MMTemplateAd {
    private final Context context;
    private final MMAdConfig config;
    private View view;

    MMTemplateAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.templateContainer == null) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdLoaded();
        view = StandInAd.createView(context, Color.rgb(200, 120, 40), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        config.templateContainer.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(com.xiaomi.ad.mediation.MMAdError error);
    }
}
