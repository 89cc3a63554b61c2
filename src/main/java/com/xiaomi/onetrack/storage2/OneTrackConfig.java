package com.xiaomi.onetrack.storage2;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class OneTrackConfig {

    private static String TAG = StringDecoder.decode(new byte[]{}, 79);

    private static volatile boolean cacheEmpty = false;
    private static volatile boolean ready = true;

    /**
     * Whether uploading is possible: both config values must be set and the
     * device check must not block it. Also see {@link #isAvailable()}.
     */
    public static boolean canUpload() {
        try {
            String[] config = SecretKeyManager.getInstance().getConfigValues();
            boolean appConfigOK = !TextUtils.isEmpty(config[0]) && !TextUtils.isEmpty(config[1]);
            boolean deviceRestricted = DeviceInfo.isRestricted(TAG);
            return appConfigOK && !deviceRestricted;
        } catch (Exception e) {
            Logger.logThrowable(TAG, StringDecoder.decode(new byte[]{}, 95), e);
            return false;
        }
    }

    public synchronized static boolean isCacheEmpty() {
        return cacheEmpty;
    }

    /**
     * Is network available.
     */
    public static boolean isAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * Get delay interval before the next upload for the given count; zero in debug mode.
     */
    public static int getRetryDelay(int count) {
        if (Logger.debugMode) {
            Logger.log(TAG, Stub.decode(new byte[]{}, 75));
            return 0;
        }
        int delay;
        try {
            delay = (Integer) ConfigLoader.getIntervals().get(count + 1);
        } catch (Exception e) {
            delay = 60 * 1000; // default delay 60 seconds
        }
        Logger.log(TAG, Stub.decode(new byte[]{}, 163) + delay);
        return delay;
    }

    public synchronized static void setCacheEmpty(boolean empty) {
        cacheEmpty = empty;
    }
}
