package sdk.ads.support.config.settings;

import ad.core.common.app.screen.ScreenInfo;

// The screen orientation (0 landscape) under the name the splash view reads it by
public class AdSettings extends ScreenInfo {
}
