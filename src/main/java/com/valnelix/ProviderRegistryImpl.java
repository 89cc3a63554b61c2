/*
 * Provides a fixed, static registry that maps a component class to an index-keyed table of
 * provider objects. The table is built once when the class is initialized and is shared by every
 * instance.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.runtime.component.api.DensityUtils;
import app.sdk.core.runtime.registry.ProviderRegistry;
import startup.dispatch.impl.provider.StartupDispatcher;

public final class ProviderRegistryImpl implements ProviderRegistry {

    /**
     * Static, so the provider objects in it are created once per class loader and not once per
     * ProviderRegistryImpl.
     */
    private final static HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    // Maps each component type to its providers, keyed by index
    static {
        SparseArray<Object> subProviderTable0 = new SparseArray<>();

        subProviderTable0.put(0, new StartupDispatcher());

        registry.put(DensityUtils.class, subProviderTable0);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Hands out the live map rather than a copy, so any change a caller makes is seen by every
        // other caller.
        return registry;
    }
}
