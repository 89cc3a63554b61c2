package app.ads.core.view;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class AdViewBase {

    // Told when an ad's view has been laid out in its layer: the wrapper, its child views and its layout params
    public interface LayoutCallback {
        void onLayout(AdViewWrapper wrapper, List<View> views, FrameLayout.LayoutParams params);
    }
}
