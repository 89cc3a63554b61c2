package app.ads.flow;

/**
 * Runnable that runs the launch flow for the callback's controller and activity.
 */
public class ClosePageRunnable implements Runnable {
    public final AdCloseCallback callback;

    public ClosePageRunnable(AdCloseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdFlowController.runLaunchFlow(callback.flowController, callback.activity);
    }
}
