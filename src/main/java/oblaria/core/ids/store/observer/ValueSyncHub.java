package oblaria.core.ids.store.observer;

import android.content.Context;
import android.text.TextUtils;

/**
 * One ProviderReader for the app: the device's id provider is available when it answers an id.
 */
public class ValueSyncHub {

    private static ValueSyncHub instance;

    public final ProviderReader reader;

    private ValueSyncHub(Context context) {
        reader = new ProviderReader(context);
    }

    public static synchronized ValueSyncHub getInstance(Context context) {
        if (instance == null) {
            instance = new ValueSyncHub(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(fetchValue());
    }

    // Target 0 is the id that needs no app id
    public String fetchValue() {
        return reader.query(0, reader.context.getPackageName());
    }
}
