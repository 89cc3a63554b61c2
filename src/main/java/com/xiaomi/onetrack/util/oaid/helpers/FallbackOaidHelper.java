/*
 * Takes the provider's OAID when it is non-empty, else binds the service its setting names and
 * asks it through IOaidControl. The wait for the binder lasts up to three seconds and the binder
 * arrives on the main thread, so this must run off it. The result is never null.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidControl;

/**
 * OAID tried last: from the OAID content provider, else from the vendor's OAID service (the setting
 * {@link #SETTING_SERVICE} names it), asked through {@link IOaidControl} and released after.
 */
public class FallbackOaidHelper {
    public static final String SETTING_SERVICE = "onetrack.oaid_fallback_service";

    public String getOaid(Context context) {
        String oaid = DeviceUtil.getOaidFromProvider(context);
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        OaidServiceConnection connection = OaidServiceConnection.bind(context, SETTING_SERVICE);
        if (connection == null) {
            return "";
        }
        try {
            IBinder binder = connection.awaitBinder();
            if (binder != null) {
                IOaidControl service = new IOaidControl.Stub.Proxy(binder);
                if (service.isSupported()) {
                    oaid = service.getOaid();
                }
                // Called whether or not the id is supported, but skipped when isSupported or
                // getOaid throws.
                service.release();
            }
        } catch (Exception e) {
            Logger.debug("FallbackOaidHelper", "getOaid: " + e);
        } finally {
            // Runs on every path after a successful bind, including a timed-out wait, so the
            // binding is always dropped.
            context.unbindService(connection);
        }
        return oaid == null ? "" : oaid;
    }
}
