package core.platform.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import core.platform.util.util.common.ActivityTracker;

// Finds a named layer (a FrameLayout tagged with its name) over the current activity's content; null when none.
public class LayoutProvider {
    private static LayoutProvider instance;

    public static synchronized LayoutProvider getInstance() {
        if (instance == null) {
            instance = new LayoutProvider();
        }
        return instance;
    }

    public FrameLayout findContainer(String key) {
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(key);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
