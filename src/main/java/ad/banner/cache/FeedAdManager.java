package ad.banner.cache;

import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.core.ContextInfoProvider;

// Handler of the feed ad types the router sends here: they are native ads, whose data the engine puts with the
// native dispatch (ContextInfoProvider) by request id; the dispatch picks the view and shows it.
public class FeedAdManager {
    public ContextInfoProvider nativeAds;

    public void init() {
        nativeAds = ContextInfoProvider.getInstance();
    }

    // A cleared request: its view is closed and its data dropped
    public void clear(AdInitResult result) {
        nativeAds.closeNativeById(result.getId());
        nativeAds.removeData(result.getId());
    }

    public void bind(AdInitResult result, AdHost host) {
        if (hasData(result)) {
            nativeAds.dispatch((AdRequest) result, host);
        }
    }

    // The ad is loaded once its data is there
    public void prepare(AdInitResult result) {
        if (hasData(result)) {
            result.markLoaded();
        }
    }

    // Reached from the router's close path: closed as a cleared request is
    public void close(AdInitResult result) {
        clear(result);
    }

    // Reached from the router's load path: shown in the ad layer's host for the request
    public void open(AdInitResult result) {
        bind(result, null);
    }

    public final boolean hasData(AdInitResult result) {
        if (result instanceof AdRequest && nativeAds.getData(result.getId()) != null) {
            return true;
        }
        result.reportLoadFailure("load", "no native data", "", "" + result.getId());
        return false;
    }
}
