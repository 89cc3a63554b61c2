/*
 * Gathers device, app and network values into one shared object. init copies identifiers,
 * versions, build fields and the network label from DeviceInfo, AppContextHolder and Build into
 * the public fields. The getters read other values on demand from DeviceInfo, PrefsStore,
 * ConfigReader, SdkCore and DeviceIdManager and keep none of them. Until init runs, each field
 * holds its initial empty or decoded default.
 */
package app.analytics.base.device;

import android.os.Build;
import android.text.TextUtils;

import app.config.sync.SdkCore;
import app.analytics.base.device.event.AppContextHolder;
import app.device.id.DeviceIdManager;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.asset.loader.PrefsStore;
import com.deviceinfo.DeviceInfo;
import com.config.ConfigReader;

import java.util.Locale;

public class ParameterSnapshot {

    public String uuid = "";

    public String uuid2 = "";

    public String channel = "";

    public String systemInfo = "";

    public String deviceId = "";

    public String deviceIdentifier2 = "";

    public String uniqueId = "";
    public String appVersionName = "";

    public String key = StringDecoder2.decode(new byte[]{}, 169);

    public String osVersion = "";

    public String brand = "";

    public String model = "";

    public String networkType = StringDecoder2.decode(new byte[]{}, 58);

    public String appPackageName = "";

    public int count = 0;

    public static ParameterSnapshot instance;

    /**
     * Creates the shared snapshot lazily; the constructor does no work, so init must still be
     * called before the fields hold device values.
     */
    public static ParameterSnapshot getInstance() {
        if (instance == null) {
            instance = new ParameterSnapshot();
        }
        return instance;
    }

    public String getWifiSsid() {
        return DeviceInfo.getWifiSsid();
    }

    public String readCachedSerial() {
        return DeviceInfo.readCachedSerial();
    }

    public String getCachedValue() {
        return DeviceInfo.getCachedValue();
    }

    /**
     * Reads a stored int under a decoded preference key, with 0 when none is stored.
     */
    public int getPrefInt() {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 104), 0);
    }


    public String getPlatformName() {
        return DeviceInfo.getPlatformName();
    }

    public String getCarrierType() {
        return String.valueOf(DeviceInfo.getCarrierType());
    }

    /**
     * The region saved in preferences wins. An empty or missing saved value falls back to the
     * default locale's country, e.g. a device with locale en_US gives "US".
     */
    public String getRegion() {
        String region = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 1), "");
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region;
    }

    public String getCachedSerial() {
        return DeviceInfo.getCachedSerial();
    }

    public String getOrCreateUuid() {return DeviceInfo.getOrCreateUuid();}

    public String getSavedString() {return DeviceInfo.getSavedString();}

    public int getStoredInt() {return DeviceInfo.getStoredInt();}

    public String getDeviceHash() {return DeviceInfo.getDeviceHash();}

    public String readStoredId() {return DeviceInfo.readStoredId();}

    /**
     * Reads a config value by a decoded key through com.config.ConfigReader.
     */
    public String getConfigValue() {return ConfigReader.readValue(StringDecoder.decode(new byte[]{}, 233));}

    public String getEncodedId() {return DeviceIdManager.getInstance().getEncodedIdSource();}

    /**
     * Passes the application context held by AppContextHolder, so that context should be set
     * first.
     */
    public String getMmkvValue() {return DeviceInfo.getMmkvValue(AppContextHolder.getInstance().context);}

    /**
     * Overwrites each field it sets on every call, so calling it again refreshes them; uuid, key
     * and count are left as they were.
     */
    public void init() {
        this.uuid2 = DeviceInfo.getOrCreateUuid2();
        // Takes AppContextHolder's channel as it stands, so the field may end up null rather than
        // empty.
        this.channel = AppContextHolder.getInstance().getChannel();
        this.systemInfo = DeviceInfo.getSystemInfo();
        this.deviceId = DeviceInfo.getDeviceId();
        this.deviceIdentifier2 = DeviceInfo.getDeviceIdentifier2();
        this.uniqueId = DeviceInfo.getUniqueId();
        this.appVersionName = DeviceInfo.getAppVersionName();
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = android.os.Build.BRAND;
        this.model = Build.MODEL;
        this.appPackageName = DeviceInfo.getAppPackageName();
        // A network type code of 2 picks one decoded label; any other code picks the other.
        this.networkType = DeviceInfo.getNetworkType() == 2 ? StringDecoder.decode(new byte[]{}, 215) : StringDecoder2.decode(new byte[]{}, 201);
    }



    public ParameterSnapshot() {
    }

    public String getSdkParam() {
        return SdkCore.getInstance().getSdkParam();
    }

    public String getStoredVersion() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 75), "");
    }

    public String getStoredCode() {

        return  PrefsStore.getString(StringDecoder.decode(new byte[]{}, 67), "");
    }

    /**
     * Like getMmkvValue, this depends on the context held by AppContextHolder.
     */
    public String getSdkValue() {
        return SdkCore.getInstance().getValue(AppContextHolder.getInstance().context);
    }

}
