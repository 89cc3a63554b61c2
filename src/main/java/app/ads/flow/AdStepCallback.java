/*
 * Receives step notifications, ignores the step number, and posts a StepRunnable to the main
 * thread so the splash flow runs there with the stored controller and activity.
 */
package app.ads.flow;

import android.app.Activity;

import app.asset.loader.MainThread;
import app.ads.sdk.core.config.StepListener;

/**
 * Callback adapter for ad step.
 */
public class AdStepCallback implements StepListener {
    public final AdFlowController flowController;
    public final Activity activity;

    public AdStepCallback(AdFlowController flowController, Activity activity) {
        this.flowController = flowController;
        this.activity = activity;
    }

    @Override
    public void onStep(int step) {
        MainThread.post(new StepRunnable(this));
    }
}
