package app.ads.core.host;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.WeakHashMap;

import app.ads.platform.util.layout.ViewUtil;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * The ad layers of the current activity: one FrameLayout per name over the activity's content, made when first
 * asked for. (The minimal host the ad formats need; AdManager's own per-activity layers are meant to take its place.)
 */
public class AdLayoutHost {
    private static AdLayoutHost host;
    private static final WeakHashMap<Activity, HashMap<String, FrameLayout>> layouts = new WeakHashMap<>();

    public static synchronized AdLayoutHost getHost() {
        if (host == null) {
            host = new AdLayoutHost();
        }
        return host;
    }

    public FrameLayout findLayout(String name) {
        Activity activity = ActivityProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        HashMap<String, FrameLayout> named = layouts.get(activity);
        if (named == null) {
            named = new HashMap<>();
            layouts.put(activity, named);
        }
        FrameLayout layout = named.get(name);
        if (layout == null) {
            layout = new FrameLayout(activity);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            named.put(name, layout);
        }
        return layout;
    }

    public void addView(View view, String name) {
        FrameLayout layout = findLayout(name);
        if (layout != null) {
            ViewUtil.removeFromParent(view);
            layout.addView(view);
        }
    }

    public void removeView(View view) {
        ViewUtil.removeFromParent(view);
    }
}
