package app.ad.util.context.config;

import ad.core.common.app.screen.ScreenInfo;

// The screen orientation (0 landscape) under the name the interstitial view reads it by
public class DisplayConfig extends ScreenInfo {
}
