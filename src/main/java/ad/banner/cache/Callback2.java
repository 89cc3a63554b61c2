package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;

// Handler of the two ad types the router sends here: native ads as well, served by the native dispatch as the
// feed types are.
public class Callback2 extends FeedAdManager {

    public void setup() {
        init();
    }

    public void finish(AdInitResult result, AdHost host) {
        bind(result, host);
    }

    public void handleAll(AdInitResult result) {
        prepare(result);
    }
}
