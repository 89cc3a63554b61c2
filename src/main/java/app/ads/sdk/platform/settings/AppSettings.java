package app.ads.sdk.platform.settings;

import ad.core.common.app.screen.ScreenInfo;

// The screen orientation under the name the ad layer reads it by: 0 landscape, 1 portrait.
public class AppSettings extends ScreenInfo {
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public int getMode() {
        return getOrientation();
    }
}
