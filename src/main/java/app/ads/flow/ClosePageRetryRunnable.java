package app.ads.flow;

/**
 * Runnable that runs the launch flow again for the callback's controller and activity.
 */
public class ClosePageRetryRunnable implements Runnable {
    public final AdCloseCallback callback;

    public ClosePageRetryRunnable(AdCloseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdFlowController.runLaunchFlow(callback.flowController, callback.activity);
    }
}
