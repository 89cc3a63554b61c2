/*
 * Checks and reads the device id through the one shared ValueSyncHub; available means that read is
 * non-empty.
 */
package oblaria.core.ids.store.observer;

import android.content.Context;

public class IdProviderHelper {

    public static boolean isAvailable(Context context) {
        return ValueSyncHub.getInstance(context).isAvailable();
    }

    public static String fetchValue(Context context) {
        return ValueSyncHub.getInstance(context).fetchValue();
    }
}
