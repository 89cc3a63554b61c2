/*
 * Builds a class-load-time static map from the BoundService interface to a SparseArray holding one
 * BoundServiceImpl under key 0, and exposes it through ServiceTable's getRegistry.
 */
package com.quatavan;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.api.service.binding.ServiceTable;
import sdk.core.api.service.binding.target.BoundService;
import sdk.core.impl.provider.BoundServiceImpl;

public final class ServiceRegistry implements ServiceTable {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> array = new SparseArray<Object>();
        array.put(0, new BoundServiceImpl());
        registry.put(BoundService.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Hands back the one static map itself, so every caller shares and can change the same
        // entries.
        return registry;
    }
}
