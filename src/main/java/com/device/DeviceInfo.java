package com.device;

import android.os.SystemClock;
import android.util.Base64;

import app.asset.loader.ByteTextCodec;

/**
 * The device facts of com.deviceinfo.DeviceInfo (inherited), with the members only this name's callers use.
 */
public class DeviceInfo extends com.deviceinfo.DeviceInfo {

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Bytes as text to store (Base64); stringToBytes reverses it. */
    public static String bytesToString(byte[] bytes) {
        return ByteTextCodec.encode(bytes);
    }

    public static byte[] stringToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The kept UUID, "" before one was made. */
    public static String getCachedId() {
        return readStoredId();
    }

    /** The kept second UUID, "" before one was made. */
    public static String getStoredString() {
        return getSavedString();
    }

    public static String getPrimaryInfo() {
        return getUniqueId();
    }

    public static String getSecondaryInfo() {
        return getDeviceId();
    }

    public static String getTertiaryInfo() {
        return getSystemInfo();
    }

    public static String getOptionalInfo() {
        return getCachedId();
    }

    public static String getExtraInfo() {
        return getStoredString();
    }
}
