package app.startup.dispatch;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

// Turns dp into px by the same rule as app.rate.RateManager.dpToPx, and sizes the banner ad.
public class DimensionUtil {
    private static DimensionUtil instance;

    // Widths kept per ad request key; an ad's release drops its entry.
    private final HashMap<String, Integer> widths = new HashMap<>();

    public static synchronized DimensionUtil getInstance() {
        if (instance == null) {
            instance = new DimensionUtil();
        }
        return instance;
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // The banner is laid out as 360x54 dp (its caller sets height = width * 54 / 360); it is no wider than maxWidth px.
    public static int getAdWidth(Activity activity, int maxWidth) {
        int width = dpToPx(activity, 360);
        return maxWidth > 0 ? Math.min(width, maxWidth) : width;
    }

    public synchronized void remove(String key) {
        widths.remove(key);
    }
}
