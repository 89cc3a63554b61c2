package app.ads.flow;

import android.app.Activity;

/**
 * The launch flow of the game activity. The agreement prompt answers through AdCloseCallback; once agreed, the
 * launch flow reaches its ad step (AdStepCallback), which runs the splash on the main thread: the launch ad is
 * shown over the game's own view unless the deeplink hides it.
 */
public class AdFlowController {
    public final Activity activity;
    public final LifecycleDelegate delegate;
    public String channel;

    public AdFlowController(Activity activity, LifecycleDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public static void runLaunchFlow(AdFlowController controller, Activity activity) {
        new AdStepCallback(controller, activity).onStep(1);
    }

    public static void runSplash(AdFlowController controller, Activity activity) {
        controller.delegate.maybeShowAd(true);
    }

    // Keeps the store the game was installed from (null when installed otherwise).
    public void saveChannel() {
        channel = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
    }
}
