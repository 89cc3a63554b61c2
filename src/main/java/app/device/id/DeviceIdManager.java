/*
 * Derives, caches and persists a device identifier, along with a record of the source it came
 * from. getDeviceId reads the stored value. When that value is empty, getDeviceId defers to
 * updateDeviceId, which either adopts a candidate id from DeviceInfo or falls back to
 * generateDeviceId. generateDeviceId walks a chain of hardware and system sources, turns the first
 * usable one into a name-based UUID, and writes the id and its source to MMKV through PrefsStore.
 * The singleton's fields carry the current id, its source and the retry timing between calls.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Pattern;

import app.asset.loader.ByteTextCodec;
import app.device.core.util.common.Logger;
import app.asset.loader.PrefsStore;
import app.event.base.config.channel.ChannelInfo;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class DeviceIdManager {
    /**
     * Created lazily by getInstance; all callers of getInstance share this one object and its
     * fields.
     */
    public static DeviceIdManager instance;
    public String deviceId;
    public String idSource;
    /**
     * Set once, on the first getDeviceId call that finds no stored id; zero means no time has been
     * recorded yet.
     */
    public long lastCallTime;
    /**
     * Counts retry attempts; updateDeviceId treats a value of zero or less as the first attempt
     * and ignores an empty candidate then.
     */
    public int retryCount;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }


    public String getDeviceId() {
        // Always re-reads the persisted value, so the field reflects storage rather than an
        // earlier in-memory result.
        deviceId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 104), "");
        if (TextUtils.isEmpty(deviceId) && ChannelInfo.getChannelId().isEnabled()) {
            long last = lastCallTime;
            long now = System.currentTimeMillis();
            // The first call only records the time; later calls retry once more than 1500 ms have
            // passed since then. For example, with a first call at t=10000, a call at t=11000 does
            // nothing and a call at t=11600 retries. Since lastCallTime is only set while zero,
            // every call after that point retries again.
            if (last == 0L) {
                lastCallTime = now;
            } else if (now - lastCallTime > 1500L) {
                retryCount++;
                updateDeviceId(DeviceInfo.readStoredId(), true);
            }
        }
        return deviceId;
    }


    // Tries several device sources in turn until one yields a usable id, then stores it.
    public final void generateDeviceId() {
        // Sources are tried in order, and each later block runs only while deviceId still fails
        // isValidUuid, so the first accepted source wins.
        int i = Build.VERSION.SDK_INT;
        if (i < 26) {
            // String concatenation never yields null (a null part becomes the text null), so this
            // is empty only when both parts are empty strings.
            String rawId = DeviceInfo.getCachedSerial() + DeviceInfo.getDeviceSalt();
            if (!TextUtils.isEmpty(rawId)) {
                idSource = DeviceInfo.getDeviceSalt() + StringDecoder.decode(new byte[]{}, 49);
                // nameUUIDFromBytes is deterministic: the same input bytes, in the platform
                // default charset, always give the same UUID, so the id stays stable as long as
                // its source does.
                deviceId = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            String logMsg = StringDecoder.decode(new byte[]{}, 147) + rawId;
            Logger.logDebugPair(StringDecoder.decode(new byte[]{}, 76), logMsg);
        }
        if (!isValidUuid(deviceId)) {
            String serial = DeviceInfo.readCachedSerial();
            if (!TextUtils.isEmpty(serial)) {
                idSource = serial + StringDecoder2.decode(new byte[]{}, 127);
                deviceId = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
            }
            String logMsg = StringDecoder2.decode(new byte[]{}, 72) + serial;
            Logger.logDebugPair(StringDecoder.decode(new byte[]{}, 100), logMsg);
        }
        if (!isValidUuid(deviceId)) {
            String uuid = DeviceInfo.getOrCreateUuid();
            if (!TextUtils.isEmpty(uuid)) {
                idSource = uuid + StringDecoder2.decode(new byte[]{}, 197);
                deviceId = UUID.nameUUIDFromBytes(uuid.getBytes()).toString();
            }
            String logMsg = StringDecoder2.decode(new byte[]{}, 125) + uuid;
            Logger.logDebugPair(StringDecoder2.decode(new byte[]{}, 115), logMsg);
        }
        if (!isValidUuid(deviceId)) {
            String brand = DeviceInfo.getBrand();
            // Only devices whose lower-cased brand equals one of two fixed values reach this
            // source.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 250)) || brand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 187)))) {
                String hwProp = DeviceInfo.getBuildProperty("") + DeviceInfo.getDeviceSalt();
                if (!TextUtils.isEmpty(hwProp)) {
                    idSource = DeviceInfo.getDeviceSalt() + StringDecoder2.decode(new byte[]{}, 97);
                    deviceId = UUID.nameUUIDFromBytes(hwProp.getBytes()).toString();
                }
                String logMsg = StringDecoder2.decode(new byte[]{}, 60) + hwProp;
                Logger.logDebugPair(StringDecoder2.decode(new byte[]{}, 158), logMsg);
            }
        }
        // The serial-number source is used only on API level 26 and above, while the first source
        // is used only below 26.
        if (!isValidUuid(deviceId) && i >= 26) {
            String serialNo = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(serialNo) && !serialNo.equals(StringDecoder2.decode(new byte[]{}, 50))) {
                String composite = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(composite)) {
                    idSource = DeviceInfo.getBuildId() + StringDecoder2.decode(new byte[]{}, 250);
                    deviceId = UUID.nameUUIDFromBytes(composite.getBytes()).toString();
                }
                String logMsg = StringDecoder.decode(new byte[]{}, 200) + composite;
                Logger.logDebugPair(StringDecoder2.decode(new byte[]{}, 210), logMsg);
            }
        }
        if (!isValidUuid(deviceId)) {
            String bootId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getDeviceSalt();
            if (!TextUtils.isEmpty(bootId)) {
                idSource = DeviceInfo.getDeviceSalt() + StringDecoder.decode(new byte[]{}, 161);
                deviceId = UUID.nameUUIDFromBytes(bootId.getBytes()).toString();
            }
            String logMsg = StringDecoder.decode(new byte[]{}, 251) + bootId;
            Logger.logDebugPair(StringDecoder2.decode(new byte[]{}, 70), logMsg);
        }
        if (!isValidUuid(deviceId)) {
            Logger.logDebugPair(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 202));
            // Last resort: a fixed value is assigned so deviceId is not left empty at this point.
            deviceId = StringDecoder2.decode(new byte[]{}, 180);
        }
        // The id and its source are written to MMKV only when the id differs from this fixed
        // value.
        if (!deviceId.equals(StringDecoder.decode(new byte[]{}, 134))) {
            MMKV mmkv = PrefsStore.getMMKV();
            mmkv.putString(StringDecoder2.decode(new byte[]{}, 23), deviceId);
            MMKV sourceStore = PrefsStore.getMMKV();
            sourceStore.putString(StringDecoder.decode(new byte[]{}, 121), idSource);
        }
    }

    public String getEncodedIdSource() {
        // Lazily loads idSource from storage when the field is empty, falling back to a fixed
        // default if storage has nothing.
        if (TextUtils.isEmpty(idSource)) {
            idSource = PrefsStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 54), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = StringDecoder.decode(new byte[]{}, 87);
            }
        }
        // The source text is encoded with ByteTextCodec before being logged and returned; the
        // field itself keeps the unencoded text.
        String encoded = ByteTextCodec.encode(idSource.getBytes());
        String logMsg = StringDecoder.decode(new byte[]{}, 169) + encoded;
        Logger.logDebugPair(StringDecoder2.decode(new byte[]{}, 30), logMsg);
        return encoded;
    }


    public void updateDeviceId(String newId, boolean force) {
        // Re-reads storage first; an id that is already persisted and accepted by isValidUuid ends
        // the update without using newId.
        deviceId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 214), "");
        if (isValidUuid(deviceId)) {
            return;
        }
        // On the first attempt, an empty candidate only increments retryCount, so a second call
        // with an empty value goes on to the checks below.
        if (retryCount <= 0 && TextUtils.isEmpty(newId)) {
            retryCount++;
            return;
        }
        String logMsg = StringDecoder.decode(new byte[]{}, 152) + newId;
        Logger.logDebugPair(StringDecoder.decode(new byte[]{}, 11), logMsg);
        // An acceptable candidate is not stored as given but hashed into a name-based UUID, and
        // generateDeviceId is skipped.
        if (isValidUuid(newId)) {
            idSource = StringDecoder.decode(new byte[]{}, 189);
            deviceId = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 28), deviceId);
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 71), idSource);
            return;
        }
        // Otherwise, full generation runs only when the channel reports a version code or the
        // caller forces it; refreshDeviceId never forces.
        if (ChannelInfo.getChannelId().getVersionCode() != null || force) {
            generateDeviceId();
        }
    }

    // True when the value is non-empty and does not match the rejected pattern.
    public boolean isValidUuid(String uuidStr) {
        // Null or empty input is rejected before the pattern is compiled.
        if (TextUtils.isEmpty(uuidStr)) {
            return false;
        }
        // The pattern is compiled on every call, and matches() requires the whole string to match,
        // so a string that matches only in part is still accepted.
        Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 205));
        return !pattern.matcher(uuidStr).matches();
    }

    /**
     * Non-forcing entry point: generation from device sources happens through this path only when
     * the channel has a version code.
     */
    public void refreshDeviceId(String rawId) {
        updateDeviceId(rawId, false);
    }
}
