package app.ads.sdk.base.config.model;

// Told once AdManager has attached to the application and loaded its plugins.
public interface AttachCallback {
    void onAttached();
}
