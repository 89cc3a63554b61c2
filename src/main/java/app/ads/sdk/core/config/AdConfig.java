package app.ads.sdk.core.config;

import app.ads.flow.DeeplinkManager;

/**
 * The ad settings under the name the launch flow reads the hide-ad flag by: see DeeplinkManager.
 */
public class AdConfig extends DeeplinkManager {
}
