package oblaria.core.impl.oaid.config.store;

import android.content.Context;

import oblaria.core.ids.store.observer.ValueSyncHub;

/**
 * Reads the vendor's open ids from its id provider (through ValueSyncHub); "OUID" is the open unique id.
 */
public final class IdentifierManager {

    public static final class Holder {
        public static final IdentifierManager INSTANCE = new IdentifierManager();
    }

    private IdentifierManager() {
    }

    public boolean isSupported(Context context) {
        return ValueSyncHub.getInstance(context).isAvailable();
    }

    public String getValue(Context context, String name) {
        if (!"OUID".equals(name)) {
            return null;
        }
        return ValueSyncHub.getInstance(context).fetchValue();
    }
}
