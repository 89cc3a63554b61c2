package app.asset.tracker;

import android.view.View;

import app.ads.platform.util.layout.ViewUtil;

/**
 * The ad views shown over the current activity: a closed view is taken out of the activity's layer.
 */
public class ActivityTracker {

    public static void untrack(View view) {
        ViewUtil.removeFromParent(view);
    }
}
