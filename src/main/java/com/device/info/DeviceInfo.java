package com.device.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL, or an app's store page, with an ACTION_VIEW intent from the activity given to init.
 */
public class DeviceInfo {
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }

    /** Opens the store page of the package in any store app; false when none handles it. */
    public static boolean openUrlInAnyApp(String pkg) {
        return openUrl("market://details?id=" + pkg);
    }

    /** Opens the URL in any app that views it; false when none handles it. */
    public static boolean openUrl(String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
