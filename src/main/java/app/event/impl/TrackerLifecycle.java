package app.event.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

// The lifecycle face of this module's hub (TrackerHub): starts its report task, and times play while an activity
// is in front (start on resume, store the time on pause).
public class TrackerLifecycle {
    private static TrackerLifecycle instance;

    public static synchronized TrackerLifecycle getInstance() {
        if (instance == null) {
            instance = new TrackerLifecycle();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void init() {
        TrackerHub.getInstance().init();
    }

    public void applicationOnCreate(Application app) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        TrackerHub.getInstance().onActivityChanged(activity);
        TrackerHub.getInstance().markStartAll();
    }

    public void activityOnPause(Activity activity) {
        TrackerHub.getInstance().flushAll();
    }

    public void activityOnDestroy(Activity activity) {
    }
}
