package app.ads.core.loaded;

import app.ads.core.host.AdRequest;

// An ad a plugin has loaded for a request, kept by AdStore until it is shown or cleared.
public class LoadedAd {
    private final AdRequest request;

    public LoadedAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }
}
