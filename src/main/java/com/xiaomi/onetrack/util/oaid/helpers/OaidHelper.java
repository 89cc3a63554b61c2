/*
 * Takes DeviceUtil's OAID when it is non-empty, else binds the device-id service its setting names
 * and asks it, waiting up to three seconds for the binder, so it must run off the main thread. Any
 * failure or missing id gives an empty string, never null.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

/**
 * OAID from the system settings and properties, else from the vendor's device-id service (the setting
 * {@link #SETTING_SERVICE} names it), asked through {@link IDeviceIdService}.
 */
public class OaidHelper {
    public static final String SETTING_SERVICE = "onetrack.oaid_service";

    public String getOaid(Context context) {
        String oaid = DeviceUtil.getOaid(context);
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
                // asInterface returns the local object when the binder lives in this process, else
                // a proxy; no release call follows here.
                IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                if (service.isSupported()) {
                    oaid = service.getOaid();
                }
            }
        } catch (Exception e) {
            Logger.debug("OaidHelper", "getOaid: " + e);
        } finally {
            context.unbindService(connection);
        }
        return oaid == null ? "" : oaid;
    }
}
