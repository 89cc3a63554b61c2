/*
 * Sends splash requests to the SplashAdLoader singleton for loading, opening with a host and load
 * success, and marks results ready or failed. reportError notifies failure and stores the result's
 * key as the ChannelStore channel; a null result is ignored. isAvailable always returns true.
 */
package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.api.ChannelStore;
import app.banner.cache.SplashAdLoader;

public class SplashAdHandler {
    public void reportError(AdInitResult result) {
        if (result != null) {
            result.notifyFailure();
            ChannelStore.get().setChannel(result.getKey());
        }
    }

    public void load(AdInitResult result) {
        SplashAdLoader.getInstance().load(result);
    }

    public void notifyReady(AdInitResult result) {
        result.markReady();
    }

    public void open(AdInitResult result, AdHost host) {
        SplashAdLoader.getInstance().loadWith(result, host);
    }

    public boolean isAvailable(String... keys) {
        return true;
    }

    public void handleSuccess(AdInitResult result) {
        SplashAdLoader.getInstance().onLoaded(result);
    }
}
