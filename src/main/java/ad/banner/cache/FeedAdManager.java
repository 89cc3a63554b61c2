package ad.banner.cache;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;

// Handler of the feed ad types the router sends here; no feed ad format exists in this app, so the
// requests are left unanswered.
public class FeedAdManager {

    public void init() {
    }

    public void handleBroadcast(AdInitResult result) {
    }

    public void bind(AdInitResult result, AdHost host) {
    }

    public void prepare(AdInitResult result) {
    }

    public void show(AdInitResult result) {
    }

    public void handle(AdInitResult result) {
    }
}
