package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A binding to a vendor's id service. The service is the one the app's setting (manifest meta-data, as
 * "package/class") names; with no setting nothing is bound. The binder arrives on the main thread, so the
 * helpers wait for it off the main thread.
 */
class OaidServiceConnection implements ServiceConnection {
    private static final String TAG = "OaidServiceConnection";
    private static final long TIMEOUT_MS = 3000;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    /** Binds the service named by the setting; null when there is none or it can't be bound. */
    static OaidServiceConnection bind(Context context, String setting) {
        String name = ConfigManager.readSetting(context, setting);
        ComponentName component = TextUtils.isEmpty(name) ? null : ComponentName.unflattenFromString(name);
        if (component == null) {
            return null;
        }
        OaidServiceConnection connection = new OaidServiceConnection();
        try {
            if (context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE)) {
                return connection;
            }
            context.unbindService(connection);
        } catch (Exception e) {
            Logger.debug(TAG, "bind " + name + ": " + e);
        }
        return null;
    }

    /** The service's binder, or null when it did not come in time. */
    IBinder awaitBinder() throws InterruptedException {
        return binders.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            binders.offer(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
