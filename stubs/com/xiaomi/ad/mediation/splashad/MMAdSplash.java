// Stand-in for the mediation ad SDK's splash ad (com.xiaomi.ad.mediation.splashad.MMAdSplash): load fetches
// and at once shows a plain view in the splash container; it closes itself after SHOW_MS unless tapped
// (click) or skipped (its close box).
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdSplash {
    public static final long SHOW_MS = 5000;

    private final Activity activity;
    private final String unitId;

    public MMAdSplash(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkLoad(unitId);
                if (error == null && config.splashContainer == null) {
                    error = new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                show(config.splashContainer, listener);
            }
        });
    }

    private void show(ViewGroup container, final SplashAdInteractionListener listener) {
        final View[] view = new View[1];
        final Runnable timeUp = new Runnable() {
            @Override
            public void run() {
                if (view[0].getParent() != null) {
                    ((ViewGroup) view[0].getParent()).removeView(view[0]);
                }
                listener.onAdDismissed();
            }
        };
        view[0] = StandInAd.createView(activity, Color.rgb(150, 60, 170), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                StandInAd.MAIN.removeCallbacks(timeUp);
                listener.onAdSkip();
            }
        });
        container.addView(view[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        StandInAd.MAIN.postDelayed(timeUp, SHOW_MS);
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
