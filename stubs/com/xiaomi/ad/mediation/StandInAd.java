// Part of the stand-in for the mediation ad SDK (com.xiaomi.ad.mediation.*), which cannot be had here:
// what every format of the stand-in shares. An ad is loaded only after MiMoNewSdk.init succeeded and only
// for a non-empty unit id (no fill otherwise). A shown ad is a plain view: tapping it is a click, tapping
// its close box (child 0) closes it.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StandInAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static boolean initialised;

    private StandInAd() {
    }

    /** Why a load for this unit gets no ad, or null when it is filled. */
    public static MMAdError checkLoad(String unitId) {
        if (!initialised) {
            return new MMAdError(MMAdError.LOAD_NOT_INITIALISED, "sdk not initialised");
        }
        if (TextUtils.isEmpty(unitId)) {
            return new MMAdError(MMAdError.LOAD_NO_FILL, "no fill: no unit");
        }
        return null;
    }

    /** Builds the ad's view: tapping it runs onClick, tapping its close box runs onClose. */
    public static View createView(Context context, int color, final Runnable onClick, final Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        View close = new View(context);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent().getParent();
                if (parent != null) {
                    parent.removeView((View) v.getParent());
                }
                onClose.run();
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        return ad;
    }
}
