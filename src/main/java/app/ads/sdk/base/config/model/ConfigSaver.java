package app.ads.sdk.base.config.model;

// Saves the ad config before a new ad source is loaded.
public interface ConfigSaver {
    void save();
}
