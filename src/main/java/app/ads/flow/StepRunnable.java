package app.ads.flow;

/**
 * Runnable that dispatches the splash flow on the main thread.
 */
public class StepRunnable implements Runnable {
    public final AdStepCallback callback;

    public StepRunnable(AdStepCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdFlowController.runSplash(callback.flowController, callback.activity);
    }
}
