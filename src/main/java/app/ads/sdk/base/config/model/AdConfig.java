package app.ads.sdk.base.config.model;

// The config that holds back ads: while enabled, a placement it names is not shown.
public interface AdConfig {
    boolean isEnabled();

    boolean isSupported(String placement);

    void release();
}
