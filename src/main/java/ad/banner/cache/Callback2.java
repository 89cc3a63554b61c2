package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;

// Handler of the two ad types the router sends here; no ad format for them exists in this app, so the
// requests are left unanswered.
public class Callback2 {

    public void setup() {
    }

    public void handleBroadcast(AdInitResult result) {
    }

    public void finish(AdInitResult result, AdHost host) {
    }

    public void handleAll(AdInitResult result) {
    }

    public void show(AdInitResult result) {
    }
}
