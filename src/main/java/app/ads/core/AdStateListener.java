package app.ads.core;

import app.ads.nativead.NativeAdView;

/**
 * Told of a native view's state; its Params name the view whose layout the ad's layout follows.
 */
public interface AdStateListener {

    Params getParams();

    class Params {
        public NativeAdView view;

        public Params(NativeAdView view) {
            this.view = view;
        }

        public NativeAdView getView() {
            return view;
        }
    }
}
