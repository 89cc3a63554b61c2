package com.device.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * Opens a URL, or an app's store page, with an ACTION_VIEW intent from the activity given to init; without one,
 * from the current activity, else from the application in a new task.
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
        Context context = activity != null ? activity : ActivityProvider.getInstance().getCurrentContext();
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
