package app.startup.dispatch.events.sessions;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A module's component registry: each component type mapped to its entries, keyed by index.
 */
public interface ComponentTable {
    HashMap<Class, SparseArray<Object>> getEntries();
}
