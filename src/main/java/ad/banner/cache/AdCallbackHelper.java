package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.api.ChannelStore;
import app.banner.cache.AdRequest;

public class AdCallbackHelper {
    public void reportError(AdInitResult result) {
        if (result != null) {
            result.notifyFailure();
            ChannelStore.get().setChannel(result.getKey());
        }
    }

    public void initSdk(AdInitResult result) {
        AdRequest.getInstance().load(result);
    }

    public void notifyReady(AdInitResult result) {
        result.markReady();
    }

    public void initWithCallback(AdInitResult result, AdHost host) {
        AdRequest.getInstance().loadWith(result, host);
    }

    public boolean isAvailable(String... keys) {
        return true;
    }

    public void handleSuccess(AdInitResult result) {
        AdRequest.getInstance().onLoaded(result);
    }
}
