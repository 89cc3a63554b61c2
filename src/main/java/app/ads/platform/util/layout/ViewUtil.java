package app.ads.platform.util.layout;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    // Takes the view out of the layout it is in, if any
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
