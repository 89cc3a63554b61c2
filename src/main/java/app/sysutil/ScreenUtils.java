/*
 * Reports the display width and height in pixels from an activity's resources, returning 0 when
 * the activity is null.
 */
package app.sysutil;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        if(activity == null) return 0;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        return width;
    }

    public static int getScreenHeight(Activity activity) {
        if(activity == null) return 0;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

}
