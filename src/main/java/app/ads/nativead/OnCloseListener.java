/*
 * NativeAdView calls onClose first during close, before tracking or destroying the ad.
 */
package app.ads.nativead;

public interface OnCloseListener {
    void onClose();
}
