/*
 * Routes ad request events to the listener and container registered for a request. The single
 * instance comes from AbstractCache by class. register records a listener under the request name,
 * and also as a container when it implements AdContainer. Events (data, load, show, click, close)
 * go to the listener chosen by findListener, while bind and unbind go to the container found by
 * name. The same object can receive both kinds of call.
 */
package app.ads.host;

import android.text.TextUtils;

import java.util.HashMap;

import app.ads.core.host.AdManager;
import app.ads.core.host.AdRequest;
import app.ads.sdk.base.config.model.AdConfig;
import app.ads.util.common.base.AbstractCache;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringCipher;
import app.strings.decoder.runtime.internal.StringDecoder;

public class AdViewManager extends AbstractCache {
    /**
     * Containers keyed by request name; only register adds to this map, and nothing here removes
     * from it.
     */
    public final HashMap<String, AdContainer> hosts = new HashMap<>();
    /**
     * A second register under the same name replaces the earlier listener.
     */
    public final HashMap<String, AdListener> listenersByKey = new HashMap<>();
    /**
     * Checked before the name map; loadDone removes the entry after onLoad.
     */
    public final HashMap<Integer, AdListener> listenersById = new HashMap<>();

    public static AdViewManager getManager() {
        return (AdViewManager) AbstractCache.getInstance(AdViewManager.class);
    }

    /**
     * Goes to the listener, unlike bindData, which goes to the container.
     */
    public void dispatchData(final AdRequest adRequest, AdData data) {
        AdListener listener = findListener(adRequest);
        if (listener != null) {
            listener.onData(adRequest, data);
        }
    }

    /**
     * Delegates to AdManager's findData for the name; no listener map is read.
     */
    public AdConfig findListenerByName(String name) {
        return AdManager.getInstance().findData(name);
    }

    public void notifyClick(final AdRequest adRequest) {
        AdListener listener = findListener(adRequest);
        if (listener != null) {
            listener.onClick(adRequest);
        }
    }

    public void unbind(final AdRequest adRequest) {
        AdContainer container = getContainer(adRequest);
        if (container != null) container.unbind(adRequest);
    }

    public void bindData(final AdRequest adRequest, AdData data) {
        AdContainer container = getContainer(adRequest);
        if (container != null) {
            container.bind(adRequest, data);
        }
    }

    public final AdContainer getContainer(AdRequest adRequest) {
        // Returns null for a null request, a null or empty name, or an unregistered name.
        return adRequest != null && !TextUtils.isEmpty(adRequest.getName()) ? hosts.get(adRequest.getName()) : null;
    }

    /**
     * After onLoad the id entry is removed, so later events for the same request fall back to the
     * name map.
     */
    public void loadDone(final AdRequest adRequest) {
        String message = StringDecoder.decode(new byte[]{}, 95) + listenersByKey.size();
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 155), message);
        AdListener listener = findListener(adRequest);
        if (listener != null) {
            LogHelper.logDebug(StringCipher.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 80));
            listener.onLoad(adRequest);
            removeById(adRequest);
        }
    }

    // Looks up a listener by request id first, then by request name.
    public final AdListener findListener(final AdRequest adRequest) {
        // Example: for id 7 and name "x", an id-map entry for 7 wins even if "x" is also
        // registered. Otherwise "x" is looked up in the name map, and an empty name gives null.
        return adRequest != null ? (AdListener) (this.listenersById.size() > 0 && this.listenersById.containsKey(adRequest.getId()) ? this.listenersById.get(adRequest.getId()) : (this.listenersByKey.size() > 0 && !TextUtils.isEmpty(adRequest.getName()) ? this.listenersByKey.get(adRequest.getName()) : null)) : null;
    }

    public void notifyShow(final AdRequest adRequest) {
        AdListener listener = findListener(adRequest);
        if (listener != null) {
            listener.onShow(adRequest);
        }
    }

    public void notifyClose(final AdRequest adRequest) {
        AdListener listener = this.findListener(adRequest);
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 172));
        if (listener != null) {
            LogHelper.logDebug(StringCipher.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 201));
            listener.onClose(adRequest);
        }
    }

    /**
     * The container is destroyed but stays in hosts, so getContainer still returns it.
     */
    public void destroyHost(String name) {
        AdContainer host = hosts.get(name);
        if (host != null) {
            host.destroy();
        }
    }

    // The listener a request's caller handed (and its container, where it is one), found by the request's name
    public void register(final AdRequest adRequest, AdListener listener) {
        // A null request or listener is ignored silently. A null name is stored as a HashMap key,
        // but findListener and getContainer never look up empty names.
        if (adRequest != null && listener != null) {
            listenersByKey.put(adRequest.getName(), listener);
            if (listener instanceof AdContainer) {
                hosts.put(adRequest.getName(), (AdContainer) listener);
            }
        }
    }

    public final void removeById(final AdRequest request) {
        if (request != null && this.listenersById.size() > 0) {
            // Removing an id that is not present does nothing.
            this.listenersById.remove(Integer.valueOf(request.getId()));
        }
    }

    /**
     * Reached by request name through hosts. A container is only stored when the registered
     * listener also implements this interface.
     */
    public interface AdContainer {
        void bind(final AdRequest adRequest, AdData data);

        void unbind(final AdRequest adRequest);

        void destroy();
    }

    /**
     * Each callback gets the request that triggered it; onData also gets the ad's data.
     */
    public static interface AdListener {
        void onData(final AdRequest adRequest, AdData data);

        void onLoad(final AdRequest adRequest);

        void onShow(final AdRequest adRequest);

        void onClick(final AdRequest adRequest);

        void onClose(final AdRequest adRequest);
    }
}
