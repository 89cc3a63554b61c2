package core.analytics.support.app.config;

/** Config values by key, as com.config.ConfigReader reads them. */
public class ConfigReader extends com.config.ConfigReader {
}
