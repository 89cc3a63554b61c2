package core.platform.util.util.common;

import android.app.Activity;
import android.content.Context;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * The current activity, read from ActivityProvider, and a callback told when an activity comes to the front
 * (state 1) or leaves it (state 0); a callback set while an activity is at the front is told so at once.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    private Callback callback;
    private int state;

    public interface Callback {
        void onStateChanged(int state);
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return ActivityProvider.getInstance().getCurrentActivity();
    }

    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : ActivityProvider.getInstance().getApplication();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null && state == 1) {
            callback.onStateChanged(state);
        }
    }

    public void onStateChanged(int state) {
        this.state = state;
        Callback c = callback;
        if (c != null) {
            c.onStateChanged(state);
        }
    }
}
