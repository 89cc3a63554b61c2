package app.ads.sdk.base.config;

import app.ads.sdk.base.config.model.AdConfig;
import app.ads.sdk.base.config.model.AttachCallback;
import app.ads.sdk.base.config.model.ConfigSaver;

/**
 * Hooks a part of the app may set for the ad layer (AdManager): told when the layer is attached, the config that
 * may hold back ads by placement, and the saver of that config. None is set unless a part sets it.
 */
public class SdkHooks {
    public static AttachCallback attachCallback;
    public static AdConfig adConfig;
    public static ConfigSaver configSaver;
}
