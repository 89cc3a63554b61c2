/*
 * Lazily creates one shared instance. It reads prefixed values from PrefsStore and hands
 * reporting, key lists and listener registration to EventTracker's shared instance. Each getter
 * joins a decoded prefix with its argument to form the key. It returns a default when nothing is
 * stored: 0 for the int lookups, false for the boolean and -1 for the long.
 */
package app.event.impl;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.loader.PrefsStore;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class TrackedEvents {

    public static TrackedEvents instance;

    public interface EventListener {
        /**
         * Receives a category with its key-value data; it is registered through setListener on
         * EventTracker.
         */
        void accept(String category, HashMap<String, String> data);
    }
    public static TrackedEvents getInstance() {
        if (instance == null) {
            instance = new TrackedEvents();
        }
        return instance;
    }

    public int getIntValue(String appID) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[] {}, 30) + appID, 0);
    }

    public void report(String category, HashMap<String, String> logData) {
        EventTracker.getInstance().report(category, logData);
    }

    public int getCount(String key) {
        return PrefsStore.getInt(StringDecoder2.decode(new byte[] {}, 81) + key, 0);
    }

    public void setKeys(ArrayList<String> keys) {
        EventTracker.getInstance().setKeys(keys);
    }

    public boolean getBoolValue(String key) {
        return PrefsStore.getBoolean(StringDecoder.decode(new byte[] {}, 96) + key, false);
    }

    public void setListener(EventListener listener) {
        EventTracker.getInstance().setListener(listener);
    }

    public long getLongValue(String appID) {
        // A default of -1, unlike the 0 used by the int getters, lets callers tell an absent value
        // from a stored zero.
        return PrefsStore.getLong(StringDecoder2.decode(new byte[] {}, 156) + appID, -1);
    }
}
