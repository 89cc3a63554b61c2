package app.sdk.core.service.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Window;

/**
 * Settings of the agreement screen (com.pelnefen.PelneFenActivity): its orientation, the notices it shows, the
 * age-rating image and the links behind it. The fields hold what the pulled config sets; until then the screen
 * follows the device's orientation, shows the age notice only and no age-rating image.
 */
public class PullConfig {
    private static PullConfig instance;

    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public String[] items;
    public int ageTipType;
    public String spanValue;
    public SparseArray<String> tipLinks = new SparseArray<>();

    public static synchronized PullConfig getInstance() {
        if (instance == null) {
            instance = new PullConfig();
        }
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    // Called before the screen sets its content: the agreement window has no title bar.
    public void attach(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String[] getItems() {
        return items;
    }

    public int getAgeTipType() {
        return ageTipType;
    }

    public String getSpanValue() {
        return spanValue;
    }

    public String getTipText(Context context, int ageTipType) {
        return tipLinks.get(ageTipType);
    }

    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
