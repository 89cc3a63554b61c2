/*
 * Reports the screen orientation from the system Resources configuration as 0 for landscape and 1
 * otherwise, so portrait, square and undefined all map to 1. getInstance lazily creates one shared
 * instance under the class lock.
 */
package ad.core.common.app.screen;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The screen's orientation as the ad formats ask for it: 0 landscape, 1 portrait.
 */
public class ScreenInfo {
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;

    private static ScreenInfo instance;

    public static synchronized ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo();
        }
        return instance;
    }

    public int getOrientation() {
        int orientation = Resources.getSystem().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }
}
