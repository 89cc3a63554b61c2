/*
 * Records in the shared SdkState flags whether the vendor id provider answers; the other calls
 * throw until init has run.
 */
package oblaria.core.ids.oaid.config.store;

import android.content.Context;

import oblaria.core.impl.oaid.config.store.IdentifierManager;
import oblaria.core.impl.oaid.config.store.SdkState;

public class IdentifierSdk {

    public static void init(Context context) {
        // Support is probed once here and cached, so isSupported does not see later changes in the
        // provider.
        SdkState.supported = IdentifierManager.Holder.INSTANCE.isSupported(
                      context.getApplicationContext()
                   );

        SdkState.initialized = true;
    }

    public static boolean isSupported() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return IdentifierManager.Holder.INSTANCE.getValue(
                    context.getApplicationContext(),
                    "OUID");
    }
}
