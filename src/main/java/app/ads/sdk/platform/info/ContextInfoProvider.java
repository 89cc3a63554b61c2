package app.ads.sdk.platform.info;

import com.config.ConfigReader;

// The app's config values by key (its manifest meta-data, as com.config.ConfigReader reads them).
public class ContextInfoProvider extends ConfigReader {
    private static final ContextInfoProvider instance = new ContextInfoProvider();

    public static ContextInfoProvider get() {
        return instance;
    }
}
