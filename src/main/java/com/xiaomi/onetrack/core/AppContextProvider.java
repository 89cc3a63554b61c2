package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Holds the application context for the event tracker and describes the host app.
 * The app calls {@link #init(Context)} once at start; core.AppContext and app.AppContext are this class under other names.
 */
public class AppContextProvider {
    private static volatile Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The application id, which on Android is the package name. */
    public static String getAppId() {
        return getAppPackage();
    }

    public static String getAppPackage() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's package, version name and version code. */
    public static String getAppInfo() {
        PackageInfo info = getPackageInfo();
        return getAppPackage() + ":" + getAppVersion() + ":" + (info == null ? 0 : info.getLongVersionCode());
    }

    /** The client description sent with requests: package/version. */
    public static String getClientInfo() {
        return getAppPackage() + "/" + getAppVersion();
    }

    private static PackageInfo getPackageInfo() {
        if (appContext == null) {
            return null;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
