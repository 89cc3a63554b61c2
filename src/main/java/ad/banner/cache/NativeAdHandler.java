package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;

// Handler of the two ad types the router sends here: native ads as well, served by the native dispatch as the
// feed types are.
public class NativeAdHandler extends FeedAdManager {

    public void setup() {
        init();
    }

    public void open(AdInitResult result, AdHost host) {
        bind(result, host);
    }

    public void load(AdInitResult result) {
        prepare(result);
    }
}
