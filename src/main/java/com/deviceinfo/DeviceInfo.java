package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * Device facts read from the system, and the few values the app keeps for itself in its SharedPreferences
 * (a UUID made once and kept, the serial once read, the debug flag). All members are static; com.device.DeviceInfo
 * extends this class with the members only its callers use.
 */
public class DeviceInfo {
    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID2 = "uuid2";
    private static final String KEY_SERIAL = "serial";
    private static final String KEY_DEBUG = "debug";

    /** Network types of getNetworkType(). */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_OTHER = 3;

    private static String cachedSerial;
    private static String cachedValue;

    protected static Context context() {
        return ActivityProvider.getInstance().getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The UUID stored under the key, made and stored the first time. */
    private static synchronized String getOrCreate(String key) {
        SharedPreferences prefs = prefs();
        String uuid = prefs.getString(key, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(key, uuid).apply();
        }
        return uuid;
    }

    public static String getOrCreateUuid() {
        return getOrCreate(KEY_UUID);
    }

    public static String getOrCreateUuid2() {
        return getOrCreate(KEY_UUID2);
    }

    /** The kept UUID, or "" before one was made. */
    public static String readStoredId() {
        return prefs().getString(KEY_UUID, "");
    }

    /** The kept second UUID, or "" before one was made. */
    public static String getSavedString() {
        return prefs().getString(KEY_UUID2, "");
    }

    /** The app's unique id: the kept UUID. */
    public static String getUniqueId() {
        return getOrCreateUuid();
    }

    /** 1 when debug is on; 0 (off) unless stored. */
    public static int getStoredInt() {
        return prefs().getInt(KEY_DEBUG, 0);
    }

    /** The MMKV copy of the kept UUID, written from SharedPreferences the first time. */
    public static String getMmkvValue(Context context) {
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            MMKV.initialize(context);
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String value = mmkv.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(value)) {
            value = getOrCreateUuid();
            mmkv.putString(KEY_UUID, value);
        }
        return value;
    }

    /** Settings.Secure ANDROID_ID, "" when there is none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** ANDROID_ID, read once. */
    public static String getCachedValue() {
        if (cachedValue == null) {
            cachedValue = getDeviceId();
        }
        return cachedValue;
    }

    /** A name-based UUID of ANDROID_ID. */
    public static String getDeviceIdentifier2() {
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes()).toString();
    }

    /** MD5 of ANDROID_ID, in hex. */
    public static String getDeviceHash() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId().getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The hardware serial, Build.UNKNOWN when the app may not read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return Build.UNKNOWN;
            }
        }
        return Build.SERIAL;
    }

    /** The stored serial; the first readable one is stored. */
    public static String readCachedSerial() {
        SharedPreferences prefs = prefs();
        String serial = prefs.getString(KEY_SERIAL, "");
        if (TextUtils.isEmpty(serial)) {
            serial = getSerialNumber();
            if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
                return "";
            }
            prefs.edit().putString(KEY_SERIAL, serial).apply();
        }
        return serial;
    }

    /** The stored serial, read once. */
    public static String getCachedSerial() {
        if (TextUtils.isEmpty(cachedSerial)) {
            cachedSerial = readCachedSerial();
        }
        return cachedSerial;
    }

    /** A system property, read through android.os.SystemProperties; "" when unset or unreadable. */
    public static String getBuildProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPlatformName() {
        return getBuildProperty("ro.board.platform");
    }

    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** When the device booted, in wall-clock milliseconds. */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** The SSID of the connected Wi-Fi without its quotes, "" when there is none. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The SIM operator (MCC+MNC), "" without a SIM. */
    public static String getCarrierType() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI or NETWORK_OTHER for the active network. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    /** The app's own salt for ids made from device values: its package name. */
    public static String getDeviceSalt() {
        return getAppPackageName();
    }

    public static String getAppVersionName() {
        Context context = context();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
