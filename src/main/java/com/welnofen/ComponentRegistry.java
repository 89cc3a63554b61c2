/*
 * Supplies a fixed table that maps a component interface class to its implementations, each stored
 * under an int slot. The static initializer registers one TrackerAdapter at slot 0 under Tracker;
 * it is built once when the class loads and shared by all instances.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.startup.dispatch.events.sessions.ComponentTable;
import app.startup.dispatch.events.sessions.tracking.Tracker;

public final class ComponentRegistry implements ComponentTable  {
    private static final HashMap<Class, SparseArray<Object>> entries = new HashMap<Class, SparseArray<Object>>();

    static {
        final SparseArray<Object> componentRegistryEntriesForTrackerComponent = new SparseArray<Object>();
        componentRegistryEntriesForTrackerComponent.put(0,
                new app.startup.core.adapters.TrackerAdapter());
        entries.put(Tracker.class, componentRegistryEntriesForTrackerComponent);
    }

    @Override
	public HashMap<Class, SparseArray<Object>> getEntries() {
        // Returns the static map itself, so a change made by any caller is seen through every
        // instance.
        return entries;
    }
}
