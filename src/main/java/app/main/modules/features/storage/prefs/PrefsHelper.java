/*
 * Stores and reads per-type integers and byte arrays in preferences, mapping each small integer
 * type code to a key computed by one of the two decoder classes and then calling PrefsStore. Byte
 * arrays use codes 19, 20, 21, 22, 24 and 25 and are saved as strings through DeviceInfo's
 * byte/string conversions; integers use codes 12 and 23. Unmapped codes never touch storage: reads
 * return an empty array or 0, and writes return silently.
 */
package app.main.modules.features.storage.prefs;

import android.content.Context;

import com.device.DeviceInfo;

import app.asset.loader.PrefsStore;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * 按类型在偏好存储中读写整数和字节数据
 */
public final class PrefsHelper {

    /**
     * A mapped code reads the stored string, using "" when the key is absent, and converts it back
     * to bytes.
     */
    public static byte[] getBytesByType(int i) {
        String key;
        switch (i) {
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 234);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 244);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 169);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 246);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[]{}, 235);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[]{}, 116);
                break;
            default:
                // Returns a zero-length array for any unmapped code.
                return "".getBytes();
        }
        return DeviceInfo.stringToBytes(PrefsStore.getString(key, ""));
    }

    /**
     * Yields 0 for an unmapped code, for an absent key, or when decoding or reading throws; the
     * exception is printed and swallowed.
     */
    public static int getIntByType(int i) {
        int i1 = 0;
        try {
            String key;
            switch (i) {
                case 12:
                    key = StringDecoder.decode(new byte[]{}, 91);
                    break;
                case 23:
                    key = StringDecoder2.decode(new byte[]{}, 132);
                    break;
                default:
                    //基本类型默认值为0.
                    return i1;
            }
            // The 0 here is the default returned when the key has never been written.
            return PrefsStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i1;
    }

    /**
     * Bytes are turned into a string first because PrefsStore is only called with string and int
     * values here.
     */
    public static void putBytesByType(int i, byte[] value) {
        String key;
        switch (i) {
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 28);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 122);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 111);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[]{}, 85);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 10);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[]{}, 59);
                break;
            default:
                return;
        }
        PrefsStore.putString(key, DeviceInfo.bytesToString(value));

    }

    /**
     * Only codes 12 and 23 are written, and unlike the getter, exceptions from decoding or storing
     * propagate to the caller.
     */
    public static void putIntByType(int i, int i1) {
        String key;
        switch (i) {

            case 12:
                key = StringDecoder2.decode(new byte[]{}, 61);
                break;
            case 23:
                key = StringDecoder2.decode(new byte[]{}, 7);
                break;
            default:
                return;
        }
        PrefsStore.putInt(key, i1);

    }

    public static void init(Context context) {

    }
}
