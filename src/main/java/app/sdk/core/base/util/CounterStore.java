package app.sdk.core.base.util;

import app.asset.loader.PrefsStore;

/**
 * Counts the app's launches: init() runs once per start (from PrefsStore.init) and adds one.
 */
public class CounterStore {

    private static final String KEY_LAUNCHES = "launch_count";
    private static CounterStore instance;

    public static synchronized CounterStore getInstance() {
        if (instance == null) {
            instance = new CounterStore();
        }
        return instance;
    }

    public void init() {
        PrefsStore.putInt(KEY_LAUNCHES, getCount() + 1);
    }

    public int getCount() {
        return PrefsStore.getInt(KEY_LAUNCHES, 0);
    }
}
