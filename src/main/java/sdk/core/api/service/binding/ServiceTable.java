package sdk.core.api.service.binding;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A module's service registry: each service type mapped to its implementations, keyed by index.
 * The application reads every registry once at start.
 */
public interface ServiceTable {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
