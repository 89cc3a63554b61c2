package app.ads.core.host;

import java.util.Map;

/**
 * Load timeouts: a while after a load of some type starts, each request of that type still loading is failed
 * and its plugin clears it.
 */
public class Scheduler {
    public static final long LOAD_TIMEOUT_MILLIS = 30000L;

    private static Scheduler instance;

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    public void scheduleCheck(final String type) {
        app.asset.loader.Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTimeouts(type);
            }
        }, LOAD_TIMEOUT_MILLIS);
    }

    public void checkTimeouts(String type) {
        AdManager manager = AdManager.get();
        for (Map.Entry<Integer, AdRequest> entry : manager.requests.entrySet()) {
            AdRequest request = entry.getValue();
            if (request.isLoading() && request.getType().equals(type)) {
                request.fail("", "timeout");
                AdPlugin plugin = manager.findPlugin(request.getKey());
                if (plugin != null) {
                    plugin.clearTimeOutAd(request);
                }
            }
        }
    }
}
