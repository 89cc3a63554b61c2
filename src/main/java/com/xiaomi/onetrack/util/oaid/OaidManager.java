/*
 * Hands out one process-wide instance that looks up the device's OAID and caches it. getOaid runs
 * under the instance lock and refuses in a restricted environment. It returns a cached non-empty
 * value when there is one, and otherwise tries the system identifier source, then OaidHelper, then
 * FallbackOaidHelper, stopping at the first that applies. A counter raised after each lookup
 * attempt caps attempts at MAX_FAILURES, so a device that never yields an ID stops being queried.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.IdentifierUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidHelper;

import app.strings.decoder.runtime.internal.u6b1au6b1au77d8u77d8;
import app.strings.decoder.runtime.internal.u6b1au77d8u6b1au77d8_2;

/**
 * A instance singleton for getting OAID.
 */
public class OaidManager {
    private static final String TAG = "";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile OaidManager sInstance;
    private volatile boolean mInitialized = false;

    private volatile String mOaid = "";

    private final int MAX_FAILURES = 3;
    /**
     * Raised once per lookup attempt, whether or not it succeeds. It only matters while mOaid is
     * still empty, because a cached value is returned before the cap is checked.
     */
    private volatile int mFailureCount = 0;

    public OaidManager() {
    }

    /**
     * Returns a instance singleton for getting OAID(Open Anonymous Identifier).
     *
     * @return a instance singleton for getting OAID(Open Anonymous Identifier).
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized (OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }
        return sInstance;
    }

    private boolean hasExceededFailures() {
        return mFailureCount >= MAX_FAILURES;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            if (EnvironmentUtils.isRestricted()) {
                if (Logger.debugMode) {
                    // In debug mode a restricted call fails with an exception; otherwise it logs a
                    // warning and returns an empty string.
                    throw new IllegalStateException(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 193));
                } else {
                    Logger.warn(TAG, u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 242));
                }
                return "";
            }
            if (mOaid != null && !mOaid.equals("")) {
                return mOaid;
            }

            // Example: if no source ever gives an ID, calls one to three each make an attempt and
            // raise the count to 3. Every later call returns the empty cached value without
            // trying.
            if (hasExceededFailures()) {
                Logger.debug(TAG, u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 208));
                return mOaid;
            }

            if (DeviceInfo.isSystemOaidSupported()) {
                // When the system source is supported, its result is stored and returned as is,
                // even if empty, and the helpers are not tried.
                mOaid = IdentifierUtils.getOaid(context);
                mFailureCount++;
                return mOaid;
            }

            String helperOaid = new OaidHelper().getOaid(context);
            if (helperOaid != null && !helperOaid.equals("")) {
                mOaid = helperOaid;
                mFailureCount++;
                return helperOaid;
            }

            String fallbackOaid = new FallbackOaidHelper().getOaid(context);
            if (fallbackOaid != null && !fallbackOaid.equals("")) {
                mOaid = fallbackOaid;
                mFailureCount++;
                return fallbackOaid;
            }
            mFailureCount++;
            return mOaid;
        }
    }
}
