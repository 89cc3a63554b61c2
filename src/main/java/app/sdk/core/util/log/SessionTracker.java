package app.sdk.core.util.log;

import android.app.Activity;

import app.asset.loader.LogHelper;

/**
 * Logs the screens the session shows.
 */
public class SessionTracker {
    public static void track(Activity activity) {
        LogHelper.logDebugLine("SessionTracker", activity.getClass().getName());
    }
}
