// Stand-in for the mediation ad SDK's loaded rewarded video (com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd):
// showAd puts a plain full-screen view over the activity's content; the "video" plays for VIDEO_MS, then
// reports completion and the reward. Closing it earlier reports a skip.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    public static final long VIDEO_MS = 15000;

    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private boolean complete;
    private final Runnable finishVideo = new Runnable() {
        @Override
        public void run() {
            complete = true;
            listener.onAdVideoComplete(MMRewardVideoAd.this);
            listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardCount, config.rewardName));
        }
    };

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = StandInAd.createView(activity, Color.rgb(60, 160, 80), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                StandInAd.MAIN.removeCallbacks(finishVideo);
                if (!complete) {
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
        StandInAd.MAIN.postDelayed(finishVideo, VIDEO_MS);
    }

    public void destroy() {
        StandInAd.MAIN.removeCallbacks(finishVideo);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
