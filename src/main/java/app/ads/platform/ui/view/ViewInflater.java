package app.ads.platform.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

public class ViewInflater {
    private static ViewInflater instance;

    public static synchronized ViewInflater getInstance() {
        if (instance == null) {
            instance = new ViewInflater();
        }
        return instance;
    }

    // Inflates a layout of the current activity, into its content when attach is true; null without a layout or activity
    public View inflate(int layoutId, boolean attach) {
        Activity activity = ActivityProvider.getInstance().getCurrentActivity();
        if (layoutId == 0 || activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return LayoutInflater.from(activity).inflate(layoutId, content, attach);
    }
}
