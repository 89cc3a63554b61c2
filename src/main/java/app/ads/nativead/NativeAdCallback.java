package app.ads.nativead;

import app.ads.host.AdHost;

/**
 * Interface for native ad callbacks
 */
public interface NativeAdCallback {
    void onClick();

    void setOnCloseListener(OnCloseListener listener);

    void close();

    /**
     * Bind ad data to view and render
     *
     * @param adHost Ad data to bind
     */
    void bindAd(AdHost adHost);
}
