package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.xiaomi.onetrack.core.AppContextProvider;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts of the event tracker, read from the system (the ROM-specific ones through DeviceUtil).
 */
public class DeviceInfo {
    private static final String REGION_DOMESTIC = "CN";

    /** No setting of the app overrides the international mode of the configuration. */
    public static boolean hasInternationalOverride() {
        return false;
    }

    public static boolean isInternationalOverride() {
        return false;
    }

    /** A device outside the domestic region. */
    public static boolean isInternationalBuild() {
        return !REGION_DOMESTIC.equalsIgnoreCase(getRegion());
    }

    public static boolean isGlobalBuild() {
        return isInternationalBuild();
    }

    /** Whether the system offers its own OAID provider; this platform has none. */
    public static boolean isSystemOaidSupported() {
        return false;
    }

    public static String getScreenInfo() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getLocaleFlag() {
        return Locale.getDefault().toString();
    }

    public static String getDeviceMode() {
        Context context = AppContextProvider.getContext();
        return context == null ? "" : DeviceUtil.getDeviceMode(context);
    }

    public static String getSystemVersion() {
        return DeviceUtil.getSystemVersion();
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** The app has no privacy mode that would strip the identifiers. */
    public static boolean getPrivacyFlag() {
        return false;
    }

    /**
     * Whether the tracker's network work (named by the tag, for the log) is barred on this device: the app may not
     * use the network.
     */
    public static boolean isRestricted(String tag) {
        Context context = AppContextProvider.getContext();
        boolean restricted = context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED;
        if (restricted) {
            Logger.debug(tag, "network use barred");
        }
        return restricted;
    }

    public static boolean shouldSkip(String tag) {
        return isRestricted(tag);
    }

    public static boolean isDisabled(String tag) {
        return isRestricted(tag);
    }

    public static boolean hasFlag(String tag) {
        return isRestricted(tag);
    }
}
