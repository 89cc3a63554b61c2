package core.platform.common.util;

import android.widget.FrameLayout;

import app.ads.core.host.AdManager;

// A named layer over the current activity's content: the ad layer host's (AdManager.findLayout); null when none.
public class LayoutProvider {
    private static LayoutProvider instance;

    public static synchronized LayoutProvider getInstance() {
        if (instance == null) {
            instance = new LayoutProvider();
        }
        return instance;
    }

    public FrameLayout findContainer(String key) {
        return AdManager.get().findLayout(key);
    }
}
