/*
 * Tells whether this app, or the process calling into it, holds READ_PHONE_STATE.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks before reading phone identifiers.
 */
public class PermissionChecker {

    public static boolean isPhoneStatePermitted(Context context) {
        // A null context gives false before any permission lookup, so callers may pass one
        // unchecked.
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPhonePermitted(Context context) {
        return isPhoneStatePermitted(context);
    }
}
