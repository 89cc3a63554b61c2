package app.ads.core.host;

import app.ads.host.AdData;

// The AdListener AdManager.createListener builds: it places the request's views and has nothing to pass events on to.
public interface AdListenerImpl extends AdListener {
    default void onData(AdRequest adRequest, AdData data) {
    }

    default void onLoad(AdRequest adRequest) {
    }

    default void onShow(AdRequest adRequest) {
    }

    default void onClick(AdRequest adRequest) {
    }

    default void onClose(AdRequest adRequest) {
    }
}
