/*
 * Handles the user's answer to a rate prompt. Agreeing saves the channel and resumes the launch
 * flow after 100 ms. Declining exits the process unless the config's hide-ad flag is 1 or 4, in
 * which case the launch flow resumes the same way.
 */
package app.ads.flow;

import android.app.Activity;

import app.asset.loader.Scheduler;
import app.ads.sdk.core.config.AdConfig;
import app.rate.RateListener;

/**
 * Rate listener that either exits the app or continues the launch flow after a short delay.
 */
public class AdCloseCallback implements RateListener {
    public final AdFlowController flowController;
    public final Activity activity;

    public AdCloseCallback(AdFlowController flowController, Activity activity) {
        this.flowController = flowController;
        this.activity = activity;
    }

    @Override
    public void onDeclined() {
        if (AdConfig.getInstance().getHideAdFlag() != 1 && AdConfig.getInstance().getHideAdFlag() != 4) {
            activity.finish();
            // finish() closes only this activity, and exit(0) then ends the whole process.
            System.exit(0);
        } else {
            Scheduler.postDelayed(new ClosePageRetryRunnable(this), 100L);
        }
    }

    @Override
    public void onAgreed() {
        flowController.saveChannel();
        Scheduler.postDelayed(new ClosePageRunnable(this), 100L);
    }
}
