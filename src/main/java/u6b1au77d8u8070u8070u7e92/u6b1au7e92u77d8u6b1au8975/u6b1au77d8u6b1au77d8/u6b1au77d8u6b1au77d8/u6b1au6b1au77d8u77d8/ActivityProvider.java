package u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import app.sdk.core.service.agreement.IndexNavigator;
import core.platform.util.util.common.ActivityTracker;
import app.xml.parser.internal.pull.DomConfigParser;

/**
 * The application and its activities, kept up to date by the activity lifecycle: the application registers this
 * provider's callbacks. The current activity is the last one resumed, the top one the last one created; an activity
 * is forgotten when it is destroyed.
 */
public class ActivityProvider implements Application.ActivityLifecycleCallbacks {
    private static final ActivityProvider instance = new ActivityProvider();

    private final ArrayList<Activity> activities = new ArrayList<>();
    private Application application;
    private Activity currentActivity;
    /** The config read from the app's XML settings, once some part has parsed it; null before. */
    public DomConfigParser configParser;
    /** The layout of the app's own splash container. */
    public int splashLayout;

    public static ActivityProvider getInstance() {
        return instance;
    }

    public static ActivityProvider get() {
        return instance;
    }

    public static ActivityProvider getActivity() {
        return instance;
    }

    public void attach(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getConfig() {
        return application;
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity : getTopActivity();
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The context that events are reported with: the current activity, else the application. */
    public Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : application;
    }

    public DomConfigParser getConfigParser() {
        return configParser;
    }

    public int getSplashLayout() {
        return splashLayout;
    }

    public void showUserAgreement() {
        IndexNavigator.getInstance().openUserAgreement(getCurrentActivity(), 0);
    }

    public void showPrivacyPolicy() {
        IndexNavigator.getInstance().openPrivacyPolicy(getCurrentActivity(), 0);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            currentActivity = activity;
        }
        ActivityTracker.getInstance().onStateChanged(1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.getInstance().onStateChanged(0);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
