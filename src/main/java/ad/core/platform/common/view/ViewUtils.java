package ad.core.platform.common.view;

import android.view.View;

import app.ads.platform.util.layout.ViewUtil;

// Same helper as ViewUtil, under the name and method the banner loader calls
public class ViewUtils extends ViewUtil {

    public static void removeView(View view) {
        removeFromParent(view);
    }
}
