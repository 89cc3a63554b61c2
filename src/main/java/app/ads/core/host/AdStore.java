package app.ads.core.host;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.core.loaded.LoadedAd;

/**
 * The ads the plugins have loaded, by request id, until each is shown once or cleared.
 */
public class AdStore {
    private static AdStore instance;

    public final ConcurrentHashMap<Integer, LoadedAd> loaded = new ConcurrentHashMap<Integer, LoadedAd>();

    public static synchronized AdStore getInstance() {
        if (instance == null) {
            instance = new AdStore();
        }
        return instance;
    }

    public void trackLoaded(int id, LoadedAd ad) {
        if (ad != null) {
            loaded.put(id, ad);
        }
    }

    public LoadedAd getRequestInfo(int id) {
        return loaded.get(id);
    }

    public void removeAt(int id) {
        loaded.remove(id);
    }

    // A loaded ad is shown once
    public void markOpened(int id) {
        removeAt(id);
    }

    public boolean isAllowed(AdRequest request) {
        return request != null && loaded.containsKey(request.getId());
    }

    public boolean openIfAllowed(AdRequest request, AdListener listener) {
        return isAllowed(request) && showRequest(loaded.get(request.getId()), listener);
    }

    /** Opens the loaded ad's request through the plugin its key names. */
    public boolean showRequest(LoadedAd ad, AdListener listener) {
        if (ad == null || ad.getRequest() == null) {
            return false;
        }
        AdRequest request = ad.getRequest();
        AdPlugin plugin = AdManager.get().findPlugin(request.getKey());
        if (plugin == null) {
            return false;
        }
        markOpened(request.getId());
        app.ads.host.AdViewManager.getManager().register(request, listener);
        plugin.openAD(request, listener != null ? listener : AdManager.get().createListener(request));
        return true;
    }

    /** Drops the loaded ads of the plugin named by key. */
    public void clear(String key) {
        Iterator<Map.Entry<Integer, LoadedAd>> iterator = loaded.entrySet().iterator();
        while (iterator.hasNext()) {
            AdRequest request = iterator.next().getValue().getRequest();
            if (request != null && key != null && key.equalsIgnoreCase(request.getKey())) {
                iterator.remove();
            }
        }
    }
}
