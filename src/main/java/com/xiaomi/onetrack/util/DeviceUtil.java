/*
 * Gathers device identifiers and device facts: phone ids of 15 or 14 characters, SIM subscriber
 * ids, the serial number, OAID, the advertising id, model and ROM properties, screen size and
 * storage. Platform methods that are not called directly are reached through reflection handles
 * that the static initializer resolves once; a handle that fails to resolve stays null, and the
 * loaders that need it return null or "" instead of throwing. Each public getter checks a static
 * cache, runs a loader on a miss and stores only non-empty results, so a missing value is retried
 * on the next call. The hash getters digest the cached plain ids, while the nested GAIDClient and
 * RomHelper classes supply the advertising id and the ROM-specific OAID and signature checks.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class DeviceUtil {
    private static final String placeholderId = null;
    private static final String placeholderName = null;
    private static final String encodedKey;
    /**
     * Holds the smallest id from loadImeiList and is set only by that loader. getPrimaryImei and
     * the getImeiAltHash* getters read it, while getPrimaryDeviceId uses the separate
     * primaryDeviceId filled by loadDeviceIds.
     */
    private static String imeiValue;
    // second id of the sorted device id list
    private static volatile String secondaryDeviceId;
    // first id of the sorted device id list
    private static volatile String primaryDeviceId;
    /**
     * Digest caches for the primary device id: C holds md5Hex, D holds sha1Hex and E holds
     * hashHexOfText. Null or empty means not yet computed, so an absent id is looked up again on
     * every call.
     */
    private static String imeiHashC;
    private static String imeiHashD;
    private static String imeiHashE;
    /**
     * The same three digests, computed from the secondary device id, which is the second entry of
     * the sorted id list.
     */
    private static String secondaryImeiHashC;
    private static String secondaryImeiHashD;
    private static String secondaryImeiHashE;
    /**
     * Digests of imeiValue, the 14-character path, rather than of primaryDeviceId.
     */
    private static String imeiAltHashC;
    private static String imeiAltHashD;
    private static String imeiAltHashE;
    /**
     * Serial digests: C holds md5Hex and E holds hashHexOfText of getSerial.
     */
    private static String serialHashC;
    private static String serialHashE;
    /**
     * Caches for the settings or file OAID, the advertising id, the serial and the provider OAID.
     * Each is written only with a non-empty value; gaid can also be reset to null by clearGaid.
     */
    private static String oaid;
    private static String gaid;
    private static String serialNumber;
    private static String oaidProviderValue;
    /**
     * Accepted id lengths: isValidImei needs exactly 15 characters, isValidMeid exactly 14, and
     * isValidDeviceId, used for subscriber ids, anything from 6 to 15 inclusive.
     */
    public static final int IMEI_LENGTH = 15;
    public static final int MIN_ID_LENGTH = 6;
    private static final int MAX_ID_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    /**
     * Boxed so that null can mean "not checked yet"; isPlatformSigned fills it on the first call.
     */
    private static Boolean cachedRomFlag;
    /**
     * Only the two special modes are stored here; the default mode is never cached.
     */
    private static String cachedDeviceMode;
    /**
     * Reflective handles resolved once in the static initializer. Any handle left null disables
     * the code path that needs it.
     */
    private static Method getPropMethod;
    private static Object phoneSubInfo;
    private static Method getDeviceIdListMethod;
    private static Method getImeiForSlotMethod;
    private static Method getMeidListMethod;
    private static Method getAtIndexMethod;
    /**
     * Set once a loadDeviceIds run with permission finishes, even if it found nothing. Later calls
     * then return loadedIds, which may be null or empty, without querying again. The field is
     * volatile so other threads see the flag once it is written.
     */
    private static volatile boolean listLoaded;
    private static List<String> loadedIds;

    /**
     * Returns the cached imeiValue, or runs loadImeiList to fill it. The result is "" when
     * permission is missing or no valid 14-character id is found.
     */
    private static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(imeiValue)) {
            return imeiValue;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(imeiValue)) {
            return imeiValue;
        }
        return "";
    }

    /**
     * Reads ids per SIM slot through getAtIndexMethod, which the static block resolves only on API
     * 21+. Slot 0 is always read; slot 1 is read only on devices matched by isKnownVendorDevice.
     * Invalid ids are dropped, so the list can be empty. Null means the handle is missing or a
     * call threw.
     */
    private static List<String> getSlotImeiList(Context context) {
        if (getAtIndexMethod == null) {
            return null;
        }
        try {
            ArrayList<String> ids = new ArrayList<>();
            // The system-service name comes from StringDecoder and the result is cast to
            // TelephonyManager. A wrong name or type ends in the catch below.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 232));
            String imei1 = (String) getAtIndexMethod.invoke(tm, 0);
            if (isValidImei(imei1)) {
                ids.add(imei1);
            }
            if (isKnownVendorDevice()) {
                String imei2 = (String) getAtIndexMethod.invoke(tm, 1);
                if (isValidImei(imei2)) {
                    ids.add(imei2);
                }
            }
            return ids;
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 2) + e.getMessage());
        }
        return null;
    }

    /**
     * Path used below API 21. On devices that isKnownVendorDevice does not match, one static
     * no-argument factory of a reflected class supplies a single manager. On matched devices, two
     * int-argument factories give managers for slots 0 and 1. Each getDeviceId result is kept only
     * if isValidImei accepts it. Any Throwable, including a missing method, yields null.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListFallback(Context context) {
        try {
            ArrayList<String> imeis = new ArrayList<>();
            Class t = Class.forName(StringDecoder2.decode(new byte[]{}, 226));
            if (!isKnownVendorDevice()) {
                TelephonyManager manager = (TelephonyManager) t.getMethod(StringDecoder2.decode(new byte[]{}, 63), new Class[]{}).invoke(null);
                String imei = manager.getDeviceId();
                if (isValidImei(imei)) {
                    imeis.add(imei);
                }
                return imeis;
            }
            TelephonyManager manager1 = (TelephonyManager) t.getMethod(StringDecoder.decode(new byte[]{}, 157), new Class[]{Integer.TYPE}).invoke(null, new Object[]{0});
            TelephonyManager manager2 = (TelephonyManager) t.getMethod(StringDecoder.decode(new byte[]{}, 223), new Class[]{Integer.TYPE}).invoke(null, new Object[]{1});
            String imei1 = manager1.getDeviceId();
            String imei2 = manager2.getDeviceId();
            if (isValidImei(imei1)) {
                imeis.add(imei1);
            }
            if (isValidImei(imei2)) {
                imeis.add(imei2);
            }
            return imeis;
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 79) + e.getMessage());
            return null;
        }
    }

    /**
     * Fills imeiValue from 14-character ids and returns them. The first choice is the MEID-list
     * method on phoneSubInfo; its list is sorted in place, so imeiValue becomes the smallest
     * entry. Otherwise a single value comes from a no-argument method whose name depends on API
     * 26. Returns null without phone permission or when neither source gives a valid value.
     * Failures are logged, not thrown.
     */
    @SuppressLint("MissingPermission")
    private static List<String> loadImeiList(Context context) {
        if (PermissionChecker.isPhonePermitted(context)) {
            if (getMeidListMethod != null) {
                try {
                    List<String> imeiList = (List<String>) getMeidListMethod.invoke(phoneSubInfo);
                    // One bad entry rejects the whole list. For example, a 14-character entry next
                    // to a 15-character one sends control to the single-value path below.
                    if (imeiList != null && imeiList.size() > 0 && !hasInvalidMeid(imeiList)) {
                        Collections.sort(imeiList);
                        imeiValue = (String) imeiList.get(0);
                        return imeiList;
                    }
                } catch (Exception e) {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 8) + e.getMessage());
                }
            }
            try {
                Class<?> phoneSubInfoClass = Class.forName(StringDecoder.decode(new byte[]{}, 156));
                TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 156));
                String meid = null;
                if (phoneSubInfoClass != null) {
                    // Different method names are looked up below API 26 and from API 26; both are
                    // invoked on the TelephonyManager instance.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method method = phoneSubInfoClass.getMethod(StringDecoder.decode(new byte[]{}, 79));
                        meid = method != null ? (String) method.invoke(manager) : meid;
                    } else {
                        Method method = phoneSubInfoClass.getMethod(StringDecoder.decode(new byte[]{}, 108));
                        meid = method != null ? (String) method.invoke(manager) : meid;
                    }
                }
                // Only a 14-character value that passes isValidMeid is kept; it becomes both
                // imeiValue and the single entry of the returned list.
                if (isValidMeid(meid)) {
                    List<String> list = new ArrayList<>();
                    list.add(meid);
                    imeiValue = meid;
                    return list;
                }
            } catch (Throwable e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 17) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Masks the screen-size bits and compares them with SCREENLAYOUT_SIZE_LARGE, so both large and
     * xlarge layouts count.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true when the platform-signature check passes or the UI mode type is
     * UI_MODE_TYPE_TELEVISION. The signature check runs first and RomHelper caches its result.
     */
    private static boolean isTelevision(Context context) {
        return RomHelper.hasPlatformSignature(context) || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Public entry to readSystemProperty. Returns null when the reflective getter is unavailable
     * or throws.
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    /**
     * Takes the digest from getPrimaryDeviceId, the smallest id from loadDeviceIds, and caches it.
     * An empty id returns "" and leaves the cache empty, so the next call tries again.
     */
    public static String getImeiHashC(Context context) {
        if (!TextUtils.isEmpty(imeiHashC)) {
            return imeiHashC;
        }
        String imei = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashC = DigestUtils.md5Hex(imei);
            return imeiHashC;
        }
        return "";
    }

    /**
     * Same lookup-and-cache pattern as getImeiHashC, using hashHexOfText.
     */
    public static String getImeiHashE(Context context) {
        if (!TextUtils.isEmpty(imeiHashE)) {
            return imeiHashE;
        }
        String imei = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashE = DigestUtils.hashHexOfText(imei);
            return imeiHashE;
        }
        return "";
    }

    /**
     * Same pattern, using sha1Hex.
     */
    public static String getImeiHashD(Context context) {
        if (!TextUtils.isEmpty(imeiHashD)) {
            return imeiHashD;
        }
        String imei = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashD = DigestUtils.sha1Hex(imei);
            return imeiHashD;
        }
        return "";
    }

    /**
     * Returns the cached second id of the sorted loadDeviceIds list. It stays "" when fewer than
     * two ids were found.
     */
    public static String getSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(secondaryDeviceId)) {
            return secondaryDeviceId;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondaryDeviceId)) {
            return secondaryDeviceId;
        }
        return "";
    }

    /**
     * Digests the secondary id with md5Hex. A device with only one id gets "".
     */
    public static String getSecondaryImeiHashC(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiHashC)) {
            return secondaryImeiHashC;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryImeiHashC = DigestUtils.md5Hex(imei);
            return secondaryImeiHashC;
        }
        return "";
    }

    public static String getSecondaryImeiHashE(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiHashE)) {
            return secondaryImeiHashE;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryImeiHashE = DigestUtils.hashHexOfText(imei);
            return secondaryImeiHashE;
        }
        return "";
    }

    public static String getSecondaryImeiHashD(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiHashD)) {
            return secondaryImeiHashD;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryImeiHashD = DigestUtils.sha1Hex(imei);
            return secondaryImeiHashD;
        }
        return "";
    }

    /**
     * Unlike getImeiHashC, the input here is imeiValue from loadImeiList, so the two hashes can
     * differ on the same device.
     */
    public static String getImeiAltHashC(Context context) {
        if (!TextUtils.isEmpty(imeiAltHashC)) {
            return imeiAltHashC;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiAltHashC = DigestUtils.md5Hex(imei);
            return imeiAltHashC;
        }
        return "";
    }

    public static String getImeiAltHashE(Context context) {
        if (!TextUtils.isEmpty(imeiAltHashE)) {
            return imeiAltHashE;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiAltHashE = DigestUtils.hashHexOfText(imei);
            return imeiAltHashE;
        }
        return "";
    }

    /**
     * Delegates to RomHelper.getOaidFromSettings and caches only non-empty results.
     */
    public static String getOaid(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String retOaid = RomHelper.getOaidFromSettings(context);
        if (!TextUtils.isEmpty(retOaid)) {
            oaid = retOaid;
            return oaid;
        }
        return "";
    }

    /**
     * Caches the result of getSerialNumber. That method also writes serialNumber itself when it
     * finds a usable value.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String retSerial = getSerialNumber(context);
        if (!TextUtils.isEmpty(retSerial)) {
            serialNumber = retSerial;
            return serialNumber;
        }
        return "";
    }

    /**
     * Digests getSerial with md5Hex. An empty serial returns "" and stays uncached.
     */
    public static String getSerialHashC(Context context) {
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashC = DigestUtils.md5Hex(serial);
            return serialHashC;
        }
        return "";
    }

    public static String getSerialHashE(Context context) {
        if (!TextUtils.isEmpty(serialHashE)) {
            return serialHashE;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashE = DigestUtils.hashHexOfText(serial);
            return serialHashE;
        }
        return "";
    }

    /**
     * Tries two sources in order. The first is the MIME-type string that ContentResolver.getType
     * returns for a fixed URI. The second is a reflected static method that takes the
     * ContentResolver. The first non-empty String wins and is cached. Any Throwable, or a result
     * that is not a String, gives "".
     */
    public static String getOaidFromProvider(Context context) {
        if (!TextUtils.isEmpty(oaidProviderValue)) {
            return oaidProviderValue;
        }
        try {
            String oaid = context.getContentResolver().getType(Uri.parse(StringDecoder.decode(new byte[]{}, 176)));
            if (!TextUtils.isEmpty(oaid)) {
                oaidProviderValue = oaid;
                return oaid;
            }
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 172));
            Method method = clazz.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 39), ContentResolver.class);
            Object result = method.invoke(null, context.getContentResolver());
            if (result != null && (result instanceof String) && !TextUtils.isEmpty((String) result)) {
                oaid = (String) result;
                oaidProviderValue = oaid;
                return oaid;
            }
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 84) + e.getMessage());
        }
        return "";
    }

    /**
     * Asks the advertising service first whether ad tracking is limited. If so, it returns ""
     * without caching, so every later call binds again. Both GAIDClient calls bind and wait, so
     * one miss can block the caller for up to two connection timeouts.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        if (GAIDClient.isLimitAdTracking(context)) {
            return "";
        }
        String retGaid = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(retGaid)) {
            gaid = retGaid;
            return gaid;
        }
        return "";
    }

    /**
     * Hashes each id from loadDeviceIds with md5Hex and keeps the list order, which is ascending
     * because loadDeviceIds sorts it. Without permission or ids it returns an empty list rather
     * than null.
     */
    public static List<String> getImeiListHashed(Context context) {
        List<String> idList = loadDeviceIds(context);
        List<String> results = new ArrayList<>();
        if (idList != null && !idList.isEmpty()) {
            for (int i = 0; i < idList.size(); i++) {
                String imei = idList.get(i);
                if (!TextUtils.isEmpty(imei)) {
                    String hashed = DigestUtils.md5Hex(idList.get(i));
                    results.add(i, hashed);
                }
            }
        }
        return results;
    }

    /**
     * Main id loader. With phone permission, the first call tries the phoneSubInfo list, then
     * per-slot reading on API 21+ or the factory fallback below that. It stores the outcome in
     * loadedIds and sets listLoaded. The list is then sorted ascending, and its first two entries
     * become primaryDeviceId and secondaryDeviceId. For example, ids ["86…", "35…"] give primary
     * "35…" and secondary "86…". Without permission it returns null and changes no state.
     */
    @SuppressLint("MissingPermission")
    public static List<String> loadDeviceIds(Context context) {
        List<String> rawIds = null;
        if (PermissionChecker.isPhonePermitted(context)) {
            // Repeat calls return here before the sort. The work was already done on the first
            // pass, because loadedIds is the same list object that was sorted and assigned from.
            if (listLoaded) {
                return loadedIds;
            }
            rawIds = getImeiListFromService();
            if (rawIds == null || rawIds.isEmpty()) {
                rawIds = Build.VERSION.SDK_INT >= 21
                        ? getSlotImeiList(context)
                        : getImeiListFallback(context);
            }
            loadedIds = rawIds;
            listLoaded = true;
        }
        if (rawIds != null && !rawIds.isEmpty()) {
            Collections.sort(rawIds);
            primaryDeviceId = (String) rawIds.get(0);
            // A single id sets only the primary; secondaryDeviceId keeps whatever value it had
            // before.
            if (rawIds.size() >= 2) {
                secondaryDeviceId = (String) rawIds.get(1);
            }
        }
        return rawIds;
    }

    /**
     * Runs loadImeiList, orders the ids with StringComparator, and replaces each entry in place
     * with its DigestUtils.hexHash. It returns the List.toString form, such as "[h1, h2]". A null
     * list from the loader, or any Throwable, gives "".
     */
    public static String getImeiListJson(Context context) {
        try {
            List<String> ids = loadImeiList(context);
            if (ids != null) {
                Collections.sort(ids, new StringComparator());
                for (int i = 0; i < ids.size(); i++) {
                    String hashed = DigestUtils.hexHash((String) ids.get(i));
                    ids.set(i, hashed);
                }
                return ids.toString();
            }
        } catch (Throwable e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 16), e);
        }
        return "";
    }

    /**
     * Requires phone-state permission and returns null without it. On known vendor devices it
     * always returns two entries, slot 0 then slot 1, with "" in place of a missing or invalid id
     * so positions keep their meaning. Elsewhere only the default manager's subscriber id is used,
     * giving zero or one entry. A SecurityException or any other Throwable yields null.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        if (!PermissionChecker.isPhoneStatePermitted(context)) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        try {
            if (isKnownVendorDevice()) {
                String sub0 = null;
                String sub1 = null;
                Class<?> telePhoneManagerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 21));
                // From API 22, subscription ids are resolved through SubscriptionManager. Older
                // levels use two static int-argument factories on the reflected class.
                if (Build.VERSION.SDK_INT >= 22) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 59));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 160));
                    Class<?> subClass = Class.forName(StringDecoder2.decode(new byte[]{}, 184));
                    // Below API 29 the combined helper is used; from 29 the helper that reads each
                    // slot on its own is used. Each array element comes from a separate full
                    // helper call, so every reflective query runs twice.
                    if (Build.VERSION.SDK_INT < 29) {
                        sub0 = readSimSubscriberIds(telePhoneManagerClass, subClass, manager, subscriptionManager)[0];
                        sub1 = readSimSubscriberIds(telePhoneManagerClass, subClass, manager, subscriptionManager)[1];
                    } else {
                        sub0 = readSimSubscriberIdsAlt(telePhoneManagerClass, subClass, manager, subscriptionManager)[0];
                        sub1 = readSimSubscriberIdsAlt(telePhoneManagerClass, subClass, manager, subscriptionManager)[1];
                    }
                } else {
                    TelephonyManager method0Manager = (TelephonyManager) telePhoneManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 64), new Class[]{Integer.TYPE}).invoke(null, new Object[]{0});
                    sub0 = method0Manager.getSubscriberId();
                    TelephonyManager method1Manager = (TelephonyManager) telePhoneManagerClass.getMethod(StringDecoder2.decode(new byte[]{-87, -52, -72, -4, -103, -1, -98, -21, -121, -13}, 206), new Class[]{Integer.TYPE}).invoke(null, new Object[]{1});
                    sub1 = method1Manager.getSubscriberId();
                }
                // isValidDeviceId accepts 6 to 15 characters. For example, a 5-character value is
                // stored as "".
                ids.add(!isValidDeviceId(sub0) ? "" : sub0);
                ids.add(!isValidDeviceId(sub1) ? "" : sub1);
                return ids;
            }
            TelephonyManager manager2 = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 170));
            String sub0 = manager2.getSubscriberId();
            if (isValidDeviceId(sub0)) {
                ids.add(sub0);
            }
            return ids;
        } catch (SecurityException e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 35));
            return null;
        } catch (Throwable e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 105) + e.getMessage());
        }
        return null;
    }

    /**
     * From API 26 the serial is read through a reflected static no-argument method, and only with
     * phone-state permission; otherwise the result is "". Earlier levels read Build.SERIAL
     * directly. An empty value, or one equal to a sentinel from StringDecoder, is reported as "".
     * Any other value is also stored in serialNumber.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        String serial = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionChecker.isPhoneStatePermitted(context)) {
                try {
                    Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 187));
                    Method getSerial = cls.getMethod(StringDecoder.decode(new byte[]{}, 179));
                    if (getSerial != null) {
                        serial = (String) getSerial.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 224) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        if (TextUtils.isEmpty(serial) || StringDecoder2.decode(new byte[]{}, 30).equals(serial)) {
            return "";
        }
        serialNumber = serial;
        return serial;
    }

    /**
     * Hashes each subscriber id in place with DigestUtils.hexHash, including the "" placeholders,
     * and returns the list's toString text. A null list or a failure gives "".
     */
    public static String getSubscriberIdsJson(Context context) {
        try {
            List<String> ids = getSubscriberIds(context);
            if (ids != null) {
                for (int i = 0; i < ids.size(); i++) {
                    String hashed = DigestUtils.hexHash(ids.get(i));
                    ids.set(i, hashed);
                }
                return ids.toString();
            }
        } catch (Throwable e) {
            Logger.warn(Logger.tag(StringDecoder2.decode(new byte[]{}, 162)), StringDecoder.decode(new byte[]{}, 245), e);
        }
        return "";
    }

    /**
     * Picks one of three mode strings: the first when hasBuildFlag is true, the second when
     * isTelevision is true, and a default otherwise. The first two are cached. The default is not,
     * so later calls repeat both checks.
     */
    public static String getDeviceMode(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceMode)) {
            return cachedDeviceMode;
        }
        if (hasBuildFlag()) {
            cachedDeviceMode = StringDecoder.decode(new byte[]{}, 37);
            return cachedDeviceMode;
        }
        if (isTelevision(context)) {
            cachedDeviceMode = StringDecoder.decode(new byte[]{}, 128);
            return cachedDeviceMode;
        }
        return StringDecoder2.decode(new byte[]{}, 174);
    }

    /**
     * Evaluates RomHelper.hasPlatformSignature once and caches the Boolean result.
     */
    public static boolean isPlatformSigned(Context context) {
        if (cachedRomFlag == null) {
            cachedRomFlag = RomHelper.hasPlatformSignature(context);
        }
        return cachedRomFlag;
    }

    /**
     * Delegates to the OaidManager singleton with no caching in this class.
     */
    public static String getOaidFromService(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * Uses getRealSize on API 17+, which does not subtract window decor, and getSize before that.
     * The format string from StringDecoder receives the height first, then the width.
     */
    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 231));
        Display display = wm.getDefaultDisplay();
        Point screenRes = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(screenRes);
        } else {
            display.getSize(screenRes);
        }
        return String.format(StringDecoder.decode(new byte[]{}, 11), screenRes.y, screenRes.x);
    }

    /**
     * Returns the cached smallest id from loadDeviceIds. The result is "" when permission is
     * missing or no id passed validation.
     */
    public static String getPrimaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            return primaryDeviceId;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            return primaryDeviceId;
        }
        return "";
    }

    /**
     * Invokes the static getter resolved in the static block with one String key. Returns null
     * when the handle is missing or the call throws. A null value from the getter becomes the text
     * "null" through String.valueOf.
     */
    private static String readSystemProperty(String key) {
        try {
            if (getPropMethod == null) {
                return null;
            }
            return String.valueOf(getPropMethod.invoke(null, key));
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
            return null;
        }
    }

    /**
     * Requires exactly 15 characters that do not match a rejection pattern from StringDecoder. For
     * example, a 14-character id fails here but can pass isValidMeid.
     */
    private static boolean isValidImei(String id) {
        return id != null && id.length() == IMEI_LENGTH && !id.matches(StringDecoder.decode(new byte[]{}, 219));
    }

    /**
     * Same shape as isValidImei, but requires exactly 14 characters and checks against its own
     * rejection pattern.
     */
    private static boolean isValidMeid(String id) {
        return id != null && id.length() == MEID_LENGTH && !id.matches(StringDecoder2.decode(new byte[]{}, 127));
    }

    /**
     * Checks the 6 to 15 character range inclusive plus a rejection pattern. Used for subscriber
     * ids.
     */
    private static boolean isValidDeviceId(String id) {
        return id != null && id.length() >= MIN_ID_LENGTH && id.length() <= MAX_ID_LENGTH
                && !id.matches(StringDecoder2.decode(new byte[]{}, 154));
    }

    /**
     * Prefers a system property and falls back to Build.MODEL when the property is null or empty.
     */
    public static String getSystemModel() {
        try {
            String model = readSystemProperty(StringDecoder2.decode(new byte[]{}, 248));
            if (TextUtils.isEmpty(model)) {
                model = getModel();
            }
            return model;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 210), e);
        }
        return "";
    }

    /**
     * Reads a property through SystemPropertyUtil with a default of "", and falls back to
     * Build.DEVICE when the value is empty.
     */
    public static String getDeviceName() {
        try {
            String deviceName = SystemPropertyUtil.get(StringDecoder2.decode(new byte[]{}, 52), "");
            return TextUtils.isEmpty(deviceName) ? Build.DEVICE : deviceName;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 159), e);
        }
        return "";
    }

    public static String getBrandProp() {
        return SystemPropertyUtil.get(StringDecoder2.decode(new byte[]{}, 110), "");
    }

    public static String getProductProp() {
        try {
            return SystemPropertyUtil.get(StringDecoder2.decode(new byte[]{}, 245), "");
        } catch (Exception e) {
            Logger.warn(Logger.tag(StringDecoder2.decode(new byte[]{}, 7)), StringDecoder.decode(new byte[]{}, 246), e);
        }
        return "";
    }

    /**
     * Returns the total size of the external-storage filesystem in units of 2^30 bytes, truncated;
     * for example, 64,000,000,000 bytes gives 59. API 18+ uses the long-returning StatFs methods.
     * The older int values are widened before multiplying, so the product cannot overflow int.
     */
    public static long getTotalStorageGb() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long cap = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            cap = sf.getBlockSizeLong() * sf.getBlockCountLong();
        } else {
            cap = (long) sf.getBlockSize() * sf.getBlockCount();
        }
        return cap / 1073741824L;
    }

    /**
     * Computes the same total but reports it through roundUpStorageGb as a nominal decimal size,
     * such as 64 for 60,000,000,000 bytes.
     */
    public static String getTotalStorageText() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long cap = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            cap = sf.getBlockSizeLong() * sf.getBlockCountLong();
        } else {
            cap = (long) sf.getBlockSize() * sf.getBlockCount();
        }
        return String.format(StringDecoder2.decode(new byte[]{}, 19), roundUpStorageGb(cap));
    }

    // rounds a byte count up to the nominal storage size in decimal GB
    private static long roundUpStorageGb(long rawBytes) {
        // Below 8,000,000,000 bytes, the bucket is the whole-GB count plus one, so 5,500,000,000
        // gives 6. From that size up, it is the next power of two of the whole-GB count, so
        // 60,000,000,000 gives ceil(log2 60) = 6 and 2^6 = 64.
        long bucketBytes = (rawBytes >= 8000000000L
                ? (long) Math.pow(2.0, Math.ceil(Math.log(rawBytes / 1000000000L) / Math.log(2.0)))
                : rawBytes / 1000000000L + 1L) * 1000000000L;
        // The whole-GB count is truncated, so an exact power of two can leave the bucket below the
        // raw size. For example, 64,500,000,000 gives 64 and a bucket of 64e9. In that case
        // nextPowerOfTwoUnit supplies 128e9, and the result is 128.
        long usedBytes = bucketBytes < rawBytes ? nextPowerOfTwoUnit(rawBytes) : bucketBytes;
        return usedBytes / 1000000000L;
    }

    /**
     * Divides by 1000 while the value exceeds 900, at most three times, and truncates the result.
     * For example, 5,000,000,000 goes to 5,000,000, then 5,000, then 5; 1,500,000 goes to 1,500,
     * then 1.5, then 1. The unit of the result therefore depends on the input's magnitude. The
     * work is done in float, so large inputs lose precision before dividing.
     */
    public static long toDisplaySize(long rawBytes) {
        float display = rawBytes;
        if (display > 900.0) {
            display /= 1000.0F;
        }
        if (display > 900.0) {
            display /= 1000.0F;
        }
        return (long) (display > 900.0 ? display / 1000.0F : display);
    }

    /**
     * Returns the smallest value of the form 2^k·1000^m, with k from 0 to 9, that is at least
     * rawBytes. When power would pass 512 it resets to 1 and the multiplier grows by 1000. For
     * example, 64,500,000,000 steps through multipliers 1, 1e3, 1e6 and 1e9 and stops at 128·1e9.
     * Inputs of 1 or less return 1.
     */
    private static long nextPowerOfTwoUnit(long rawBytes) {
        long multiplier = 1L;
        long power = 1L;
        while (power * multiplier < rawBytes) {
            power <<= 1;
            if (power > 512L) {
                multiplier *= 1000L;
                power = 1L;
            }
        }
        return power * multiplier;
    }

    /**
     * Reads the whole id list through getDeviceIdListMethod on phoneSubInfo. Returns null when the
     * handle is missing or isLegacyBrokenDevice matches. The list is accepted only if it is
     * non-empty and every entry passes isValidImei; otherwise null sends loadDeviceIds to its
     * per-slot fallback.
     */
    private static List<String> getImeiListFromService() {
        if (getDeviceIdListMethod == null) {
            return null;
        }
        if (isLegacyBrokenDevice()) {
            return null;
        }
        try {
            List<String> imeis = (List<String>) getDeviceIdListMethod.invoke(phoneSubInfo);
            if (imeis != null && imeis.size() > 0 && !hasInvalidImei(imeis)) {
                return imeis;
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 29) + e.getMessage());
        }
        return null;
    }

    /**
     * Returns true when a system property equals a fixed value, or when Build.DEVICE equals one of
     * seven device names, all supplied by StringDecoder. The result decides whether slot 1 is read
     * and whether subscriber ids come as a fixed pair.
     */
    private static boolean isKnownVendorDevice() {
        if (StringDecoder.decode(new byte[]{}, 222).equals(readSystemProperty(StringDecoder2.decode(new byte[]{}, 117)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 109).equals(device) || StringDecoder.decode(new byte[]{}, 147).equals(device)
                || StringDecoder.decode(new byte[]{}, 25).equals(device) || StringDecoder.decode(new byte[]{}, 188).equals(device)
                || StringDecoder.decode(new byte[]{}, 4).equals(device) || StringDecoder.decode(new byte[]{}, 15).equals(device)
                || StringDecoder2.decode(new byte[]{}, 251).equals(device);
    }

    /**
     * Drops the cached advertising id, so the next getGaid binds to the service again.
     */
    public static void clearGaid() {
        gaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRomVersion() {
        return readSystemProperty(StringDecoder2.decode(new byte[]{}, 5));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Checks two sources. First it reads a public static boolean field of a reflected class. If
     * loading or reading that field throws, it calls a reflected getBoolean(String, boolean) with
     * a default of false. A field that was read is returned as is, even if false, without
     * consulting the second source. False comes back when both steps fail.
     */
    private static boolean hasBuildFlag() {
        try {
            Class romClass = Class.forName(StringDecoder2.decode(new byte[]{}, 178));
            if (romClass != null) {
                Field flagField = romClass.getField(StringDecoder.decode(new byte[]{}, 144));
                return (Boolean) flagField.get(null);
            }
        } catch (Throwable e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 155) + e.getMessage());
        }
        try {
            Class propertiesClass = Class.forName(StringDecoder2.decode(new byte[]{}, 12));
            if (propertiesClass != null) {
                Method getBooleanMethod = propertiesClass.getMethod(StringDecoder2.decode(new byte[]{}, 75), new Class[]{String.class, Boolean.TYPE});
                return (Boolean) getBooleanMethod.invoke(null, new Object[]{StringDecoder2.decode(new byte[]{}, 51), Boolean.FALSE});
            }
        } catch (Throwable e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 186) + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true as soon as any entry fails isValidImei. An empty list gives false, which is why
     * callers also check the size.
     */
    private static boolean hasInvalidImei(List<String> ids) {
        for (String id : ids) {
            if (!isValidImei(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> ids) {
        for (String id : ids) {
            if (!isValidMeid(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called for API 22 to 28; the branch for exactly 21 uses long subscription ids. Each slot's
     * subscription id comes from a reflected int-argument method on the subscription class and is
     * passed to a reflected getter on the telephony class. If slot 0 fails isValidDeviceId and
     * getImeiForSlotMethod exists, both slots are filled from that method instead and the slot-1
     * query is skipped. An exception leaves unfilled entries null.
     */
    private static String[] readSimSubscriberIds(Class<?> telePhoneManagerClass, Class<?> subClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            if (Build.VERSION.SDK_INT == 21) {
                Method getSubId = subClass.getMethod(StringDecoder.decode(new byte[]{}, 134), new Class[]{Integer.TYPE});
                long[] subId = (long[]) getSubId.invoke((SubscriptionManager) subscriptionManager, new Object[]{0});
                Method getSubscriberId = telePhoneManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 61), new Class[]{Long.TYPE});
                subscriberIds[0] = (String) getSubscriberId.invoke((TelephonyManager) telephonyManager, new Object[]{subId[0]});
            } else {
                Method getSubId1 = subClass.getMethod(StringDecoder2.decode(new byte[]{}, 78), new Class[]{Integer.TYPE});
                int[] subId1 = (int[]) getSubId1.invoke((SubscriptionManager) subscriptionManager, new Object[]{0});
                Method getSubscriberId1 = telePhoneManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 4), new Class[]{Integer.TYPE});
                subscriberIds[0] = (String) getSubscriberId1.invoke((TelephonyManager) telephonyManager, new Object[]{subId1[0]});
            }
            if (!isValidDeviceId(subscriberIds[0]) && getImeiForSlotMethod != null && phoneSubInfo != null) {
                subscriberIds[0] = (String) getImeiForSlotMethod.invoke(phoneSubInfo, new Object[]{0});
                subscriberIds[1] = (String) getImeiForSlotMethod.invoke(phoneSubInfo, new Object[]{1});
                return subscriberIds;
            }
            if (Build.VERSION.SDK_INT == 21) {
                Method getSubId2 = subClass.getMethod(StringDecoder.decode(new byte[]{}, 45), new Class[]{Integer.TYPE});
                long[] subId2 = (long[]) getSubId2.invoke((SubscriptionManager) subscriptionManager, new Object[]{1});
                Method getSubscriberId2 = telePhoneManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 191), new Class[]{Long.TYPE});
                subscriberIds[1] = (String) getSubscriberId2.invoke((TelephonyManager) telephonyManager, new Object[]{subId2[0]});
            } else {
                Method getSubId3 = subClass.getMethod(StringDecoder.decode(new byte[]{}, 56), new Class[]{Integer.TYPE});
                int[] subId3 = (int[]) getSubId3.invoke((SubscriptionManager) subscriptionManager, new Object[]{1});
                Method getSubscriberId3 = telePhoneManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 73), new Class[]{Integer.TYPE});
                subscriberIds[1] = (String) getSubscriberId3.invoke((TelephonyManager) telephonyManager, new Object[]{subId3[0]});
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 71) + e);
        }
        return subscriberIds;
    }

    /**
     * Variant for API 29+. Each slot is read in its own try, so a failure on slot 0 still lets
     * slot 1 be read. A null subscription-id array leaves that slot null; otherwise the array's
     * first element is used as the slot's id.
     */
    private static String[] readSimSubscriberIdsAlt(Class<?> telePhoneManagerClass, Class<?> subClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            Method getSubId = subClass.getMethod(StringDecoder2.decode(new byte[]{}, 77), new Class[]{Integer.TYPE});
            int[] subId = (int[]) getSubId.invoke((SubscriptionManager) subscriptionManager, new Object[]{0});
            if (subId != null) {
                Method getDeviceId = telePhoneManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 164), new Class[]{Integer.TYPE});
                subscriberIds[0] = (String) getDeviceId.invoke((TelephonyManager) telephonyManager, new Object[]{subId[0]});
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 241) + e);
        }
        try {
            Method getSubId2 = subClass.getMethod(StringDecoder.decode(new byte[]{}, 110), new Class[]{Integer.TYPE});
            int[] subId2 = (int[]) getSubId2.invoke((SubscriptionManager) subscriptionManager, new Object[]{1});
            if (subId2 != null) {
                Method getDeviceId2 = telePhoneManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 43), new Class[]{Integer.TYPE});
                subscriberIds[1] = (String) getDeviceId2.invoke((TelephonyManager) telephonyManager, new Object[]{subId2[0]});
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 59) + e);
        }
        return subscriberIds;
    }

    /**
     * Applies only below API 21. It matches two device names outright, a third device name only
     * together with a property value, four values of another property, or one model. Because &&
     * binds tighter than ||, the property test belongs only to the third device. A match makes
     * getImeiListFromService return null.
     */
    private static boolean isLegacyBrokenDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }
        String device = Build.DEVICE;
        String mipId = readSystemProperty(StringDecoder.decode(new byte[]{}, 97));
        return StringDecoder.decode(new byte[]{}, 36).equals(device)
                || StringDecoder.decode(new byte[]{}, 119).equals(device)
                || StringDecoder2.decode(new byte[]{}, 165).equals(device)
                && StringDecoder2.decode(new byte[]{}, 73).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 236)))
                || StringDecoder2.decode(new byte[]{}, 182).equals(mipId)
                || StringDecoder.decode(new byte[]{}, 127).equals(mipId)
                || StringDecoder2.decode(new byte[]{}, 55).equals(mipId)
                || StringDecoder.decode(new byte[]{}, 27).equals(mipId)
                || StringDecoder.decode(new byte[]{}, 64).equals(Build.MODEL);
    }

    public static String getSystemVersion() {
        return readSystemProperty(StringDecoder.decode(new byte[]{}, 192));
    }

    // The device id sent with events and config requests (plain form: the primary phone id).
    public static String getDeviceId(Context context) {
        return getPrimaryDeviceId(context);
    }

    /**
     * Uses the application context from AppContextProvider and gives the same result as
     * getDeviceId(Context).
     */
    public static String getDeviceId() {
        return getDeviceId(com.xiaomi.onetrack.core.AppContextProvider.getContext());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // The id sent with recommendation events in international mode: the advertising id.
    public static String getRecommendDeviceId(Context context) {
        return getGaid(context);
    }

    /**
     * Talks to the advertising-id service by binding to it and speaking its binder protocol
     * directly through AdvertisingInterfaceProxy. Each call first checks that the service package
     * exists, then binds, blocks in AdvertisingConnection.awaitService, makes one transaction and
     * unbinds in finally.
     */
    public static class GAIDClient {
        private static final String unusedKey = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the service package is missing, binding fails, or the wait or the
         * transaction throws. The calling thread can block for up to 30 seconds in awaitService.
         * ServiceConnection callbacks arrive on the main thread, so this must be called from
         * another thread for the wait to end early.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServiceAvailable(context)) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 69));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 88));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 137));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    IBinder advertisingInterface = connection.awaitService();
                    AdvertisingInterfaceProxy proxy = new AdvertisingInterfaceProxy(advertisingInterface);
                    return proxy.getAdvertisingIdRemote();
                }
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 25), e);
            } finally {
                context.unbindService(connection);
            }
            return "";
        }

        /**
         * Follows the same bind-and-wait flow as getAdvertisingId, but sends transaction 2 with
         * argument 1 and returns whether the reply int is non-zero. A missing package or any
         * failure counts as false.
         */
        public static boolean isLimitAdTracking(Context context) {
            if (!isServiceAvailable(context)) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 100));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 39));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 4));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    IBinder advertisingInterface = connection.awaitService();
                    AdvertisingInterfaceProxy proxy = new AdvertisingInterfaceProxy(advertisingInterface);
                    return proxy.setLimitAdTracking(true);
                }
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 216), e);
            } finally {
                context.unbindService(connection);
            }
            return false;
        }

        /**
         * Availability means only that the package manager knows the service package;
         * NameNotFoundException gives false.
         */
        private static boolean isServiceAvailable(Context context) {
            try {
                context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 145), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Minimal client-side proxy: it writes the interface token, calls transact with a fixed
         * code and unpacks the reply. Both Parcels come from Parcel.obtain and are recycled in
         * finally.
         */
        public static final class AdvertisingInterfaceProxy implements IInterface {
            private IBinder remote;

            public AdvertisingInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends transaction 1 with no arguments. readException rethrows an error reported by
             * the remote side before the string is read. A null binder returns "" without any
             * call.
             */
            public String getAdvertisingIdRemote() throws RemoteException {
                if (this.remote == null) {
                    return "";
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 82));
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            /**
             * Sends transaction 2 with the flag written as int 1 or 0, and reads the reply int as
             * a boolean, where non-zero means true. A null binder returns false.
             */
            public boolean setLimitAdTracking(boolean limit) throws RemoteException {
                if (this.remote == null) {
                    return false;
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 185));
                        data.writeInt(limit ? 1 : 0);
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }
        }

        /**
         * Connects the asynchronous bind callback to the blocking caller. onServiceConnected
         * stores the binder and notifies under the instance lock, and awaitService waits on that
         * same lock.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private boolean disconnected = false;
            private IBinder service;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if the service is already connected or disconnected. Otherwise it
             * waits up to TIMEOUT_MS (30 s) and throws InterruptedException if no binder arrived;
             * the GAIDClient callers catch that and return their default result.
             */
            public IBinder awaitService() throws InterruptedException {
                if (this.service != null) {
                    return this.service;
                }
                if (this.service != null || this.disconnected) {
                    return this.service;
                }
                synchronized (this) {
                    wait(TIMEOUT_MS);
                    if (this.service == null) {
                        throw new InterruptedException(StringDecoder2.decode(new byte[]{}, 160));
                    } else {
                        return this.service;
                    }
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    this.service = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Marks the connection as lost, so a later awaitService returns null immediately
                // and the proxy answers "" or false.
                this.disconnected = true;
                this.service = null;
            }
        }
    }

    /**
     * ROM-specific helpers: a check of one package's signature against a fixed Signature, and OAID
     * lookup from settings, properties or files.
     */
    public static class RomHelper {
        /**
         * A one-element array, so a null result from getSignature is cached too; a non-null array
         * means the lookup has already run.
         */
        private static Signature[] signatureCache;
        private static final Signature platformSignature = new Signature(StringDecoder2.decode(new byte[]{}, 207));
        private static final String propKeyA = StringDecoder2.decode(new byte[]{}, 184);
        private static final String propKeyB = StringDecoder2.decode(new byte[]{}, 252);
        private static final String propKeyC = StringDecoder.decode(new byte[]{}, 189);
        private static final String propKeyD = StringDecoder2.decode(new byte[]{}, 237);
        private static final String propKeyE = StringDecoder.decode(new byte[]{}, 14);

        private RomHelper() {
        }

        /**
         * Compares the first signature of a package named by StringDecoder with platformSignature.
         * Returns false when that package or its signatures are missing.
         */
        public static boolean hasPlatformSignature(Context context) {
            if (signatureCache == null) {
                Signature signature = getSignature(context);
                signatureCache = new Signature[]{signature};
            }
            return (signatureCache[0] == null) ? false : signatureCache[0].equals(platformSignature);
        }

        /**
         * Looks first in Settings.Global on API 17+ and returns any non-empty value. Otherwise the
         * product name, a product property and getRomType choose the source. One product reads a
         * system property, two product cases read the first line of one file, global ROMs read
         * another file, and all others a third. The value is trimmed; an empty or failed lookup
         * gives "".
         */
        public static String getOaidFromSettings(Context context) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    ContentResolver cr = context.getContentResolver();
                    String oaid = Settings.Global.getString(cr, StringDecoder2.decode(new byte[]{}, 23));
                    if (!TextUtils.isEmpty(oaid)) {
                        return oaid;
                    }
                } catch (Exception e) {
                    // fall through to the file based sources
                }
            }
            try {
                String product = Build.PRODUCT;
                String productProp = DeviceUtil.getSystemProperty(StringDecoder.decode(new byte[]{}, 190));
                String romType = getRomType();
                // Because && binds tighter than ||, the ROM counts as global when the ROM type
                // matches and the product is neither of two excluded names, or when the product is
                // one of two other names.
                boolean isGlobal = TextUtils.equals(StringDecoder2.decode(new byte[]{}, 51), romType)
                        && !StringDecoder2.decode(new byte[]{}, 255).equals(product)
                        && !StringDecoder.decode(new byte[]{}, 126).equals(product)
                        || StringDecoder.decode(new byte[]{}, 22).equals(product)
                        || StringDecoder.decode(new byte[]{}, 192).equals(product);
                String oaid = null;
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 99), product)) {
                    oaid = DeviceUtil.getSystemProperty(StringDecoder.decode(new byte[]{}, 182));
                } else if ((TextUtils.equals(StringDecoder2.decode(new byte[]{}, 22), product)
                        && TextUtils.equals(StringDecoder2.decode(new byte[]{}, 151), productProp))
                        || TextUtils.equals(StringDecoder.decode(new byte[]{}, 14), product)) {
                    oaid = readFirstLine(StringDecoder.decode(new byte[]{}, 80));
                } else if (isGlobal) {
                    oaid = readFirstLine(StringDecoder2.decode(new byte[]{}, 40));
                } else {
                    oaid = readFirstLine(StringDecoder2.decode(new byte[]{}, 254));
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid.trim();
                }
                return "";
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 218), e);
            }
            return "";
        }

        /**
         * 64 is PackageManager.GET_SIGNATURES. Any exception, including a missing package, gives
         * null.
         */
        private static Signature getSignature(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 169), 64);
                return getFirstSignature(info);
            } catch (Exception e) {
            }
            return null;
        }

        private static Signature getFirstSignature(PackageInfo pi) {
            if (pi != null && pi.signatures != null && pi.signatures.length > 0) {
                return pi.signatures[0];
            }
            return null;
        }

        /**
         * Returns the file's first line through a 512-character buffer. It returns "" if the file
         * is empty, missing or unreadable. The reader is closed on every path, and a Throwable
         * that is not an Exception is rethrown after closing.
         */
        private static String readFirstLine(String filePath) {
            String str = "";
            BufferedReader bufferedReader = null;
            try {
                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                try {
                    String line = bufferedReader2.readLine();
                    if (line != null) {
                        str = "" + line;
                    }
                    IoUtil.closeQuietly(bufferedReader2);
                } catch (Exception e) {
                    bufferedReader = bufferedReader2;
                    Logger.warn(StringDecoder2.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 151), e);
                    IoUtil.closeQuietly(bufferedReader);
                    return str;
                } catch (Throwable th) {
                    bufferedReader = bufferedReader2;
                    IoUtil.closeQuietly(bufferedReader);
                    throw th;
                }
            } catch (Exception e2) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 151), e2);
                IoUtil.closeQuietly(bufferedReader);
                return str;
            }
            return str;
        }

        /**
         * Obtains an instance through a reflected static no-argument method, reads its integer ROM
         * id, and compares it with four static fields of another class. It returns the label of
         * the first match, else "". A missing field comes back null, String.valueOf turns that
         * into "null", parseInt throws, and the catch ends the whole comparison with "".
         */
        private static String getRomType() {
            String str = "";
            try {
                Class<?> clzBuildExt = Class.forName(StringDecoder.decode(new byte[]{105, 43, 75, 87, 52, 77, 54, 116, 119, 113, 47, 67, 114, 99, 80, 116, 114, 115, 71, 118, 121, 97, 68, 72, 115, 115, 67, 104, 49, 98, 122, 84, 118, 102, 67, 82, 47, 53, 55, 53, 110, 79, 52, 61, 10}, 230));
                Object objBuildExt = clzBuildExt.getMethod(StringDecoder2.decode(new byte[]{}, 181), new Class[0]).invoke(clzBuildExt, new Object[0]);
                int romIdInt = Integer.parseInt(String.valueOf(clzBuildExt.getMethod(StringDecoder.decode(new byte[]{}, 72), new Class[0]).invoke(objBuildExt, new Object[0])));
                Class<?> clzRomTypes = Class.forName(StringDecoder2.decode(new byte[]{-5, -110, -26, -112, -66, -54, -68, -110, -58, -80, -13, -100, -14, -122, -29, -101, -17}, 150));
                if (romIdInt == Integer.parseInt(String.valueOf((Object) getStaticField(clzRomTypes, StringDecoder.decode(new byte[]{}, 101))))) {
                    str = StringDecoder.decode(new byte[]{}, 242);
                } else if (romIdInt == Integer.parseInt(String.valueOf((Object) getStaticField(clzRomTypes, StringDecoder.decode(new byte[]{}, 149))))) {
                    str = StringDecoder2.decode(new byte[]{}, 20);
                } else if (romIdInt == Integer.parseInt(String.valueOf((Object) getStaticField(clzRomTypes, StringDecoder2.decode(new byte[]{}, 215))))) {
                    str = StringDecoder.decode(new byte[]{}, 210);
                } else if (romIdInt == Integer.parseInt(String.valueOf((Object) getStaticField(clzRomTypes, StringDecoder.decode(new byte[]{}, 62))))) {
                    str = StringDecoder.decode(new byte[]{}, 118);
                }
            } catch (Throwable e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 102) + e.getMessage());
            }
            return str;
        }

        /**
         * setAccessible lets private fields be read, and the null receiver limits this to static
         * fields. Returns null on any failure.
         */
        private static <T> T getStaticField(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 61), e);
            }
            return null;
        }
    }

    /**
     * Passes free bytes on external storage through toDisplaySize, so the unit depends on the
     * magnitude; for example, 12,000,000,000 free bytes gives 12. The long-returning StatFs
     * methods are used from API 18.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return toDisplaySize(blockSize * availableBlocks);
    }

    static {
        // Static setup in three independent tries, so one failure does not stop the others. The
        // first resolves a property getter taking a String. The second gets the phoneSubInfo
        // object with its list and per-slot methods. The third resolves the per-index method, on
        // API 21+ only. A failed step only logs and leaves its handles null.
        try {
            Class<?> c = Class.forName(StringDecoder2.decode(new byte[]{}, 169));
            Method m = c.getMethod(StringDecoder.decode(new byte[]{}, 42), new Class[]{String.class});
            getPropMethod = m;
        } catch (Throwable e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 124) + e.getMessage());
        }

        try {
            Class<?> service = Class.forName(StringDecoder2.decode(new byte[]{}, 202));
            // phoneSubInfo comes from a static no-argument method. If that call throws, none of
            // the three methods after it are resolved.
            phoneSubInfo = service.getMethod(StringDecoder2.decode(new byte[]{}, 36), new Class[0]).invoke(null, new Object[0]);
            getDeviceIdListMethod = service.getMethod(StringDecoder2.decode(new byte[]{}, 234), new Class[0]);
            getMeidListMethod = service.getMethod(StringDecoder.decode(new byte[]{}, 173), new Class[0]);
            getImeiForSlotMethod = service.getMethod(StringDecoder2.decode(new byte[]{}, 218), new Class[]{Integer.TYPE});
        } catch (Throwable e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 71) + e.getMessage());
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> manager = Class.forName(StringDecoder2.decode(new byte[]{}, 186));
                getAtIndexMethod = manager.getMethod(StringDecoder2.decode(new byte[]{}, 95), new Class[]{Integer.TYPE});
            }
        } catch (Throwable e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 222) + e.getMessage());
        }
        encodedKey = StringDecoder2.decode(new byte[]{}, 50);
    }
}
