/*
 * Adapts the AnalyticsBase callbacks onto the Umeng MobclickAgent, UMGameAgent and UMConfigure
 * APIs. Application creation pre-initializes UMConfigure, and init then runs the one-time
 * UmengAnalytics setup and sets the inited flag. The activity resume, pause and destroy hooks
 * forward to MobclickAgent only after that flag is set. The event overloads funnel into the
 * map-based overload, which builds the final parameters, may turn one value into an integer and
 * sends the result. Game-economy calls go to UMGameAgent, with pay sources remapped by
 * convertPayType.
 */
package com.milevio.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.base.umeng.UmengAnalytics;
import com.dh.analytics.AnalyticsBase;
import core.analytics.support.app.config.ConfigReader;
import core.analytics.support.app.config.LogUtil;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

/**
 * Statistics event forwarding bridge.
 */
public class AnalyticsBridge extends AnalyticsBase {
    public static final String TAG = null;

    /**
     * Set by init; the onResume, onPause and onDestroy hooks do nothing until it is true.
     */
    private boolean inited = false;

    /**
     * Returns a two-element array of device id and MAC address; both entries stay null when
     * context is null, and any exception from DeviceConfig leaves the remaining entries null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if(null != context) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
    }

    @Override
    public void applicationOnCreate(Application context) {
        // Pre-initializes Umeng with a value that ConfigReader reads from the application config,
        // passing null as the third argument.
        UMConfigure.preInit(context, ConfigReader.readValue(context, StringDecoder.decode(new byte[]{}, 89)), null);
    }

    @Override
    public boolean init(Context context) {
        // Only the first call runs UmengAnalytics setup; later calls skip it and still return
        // true.
        if (!inited) {
            UmengAnalytics.initialize(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void profileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    @Override
    public void profileSignIn(String id, String provider) {
        // MobclickAgent receives the provider first and the id second, the reverse of this
        // method's parameter order.
        MobclickAgent.onProfileSignIn(provider, id);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void event(Context context, String action) {
        // Casting null to HashMap selects the map overload rather than the label overload.
        event(context, action, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String action, String label) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The label is stored under the action name itself as its key.
        params.put(action, label);
        event(context, action, params);
    }

    @Override
    public void event(Context context, String action, HashMap<String, String> params) {
        // All event overloads end here; the map from buildBaseParams, not the caller's params, is
        // what gets logged and sent.
        HashMap kvs = UmengAnalytics.buildBaseParams(params);
        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 47) + action + StringDecoder.decode(new byte[]{}, 239) + kvs);

        // For one specific action, a string value is parsed and stored back as an Integer.
        // Integer.parseInt runs before the remove, so a non-numeric value throws, is caught and
        // printed, and leaves the map unchanged.
        if(TextUtils.equals(action, TextDecoder.decode(new byte[]{}, 104)) && kvs.containsKey(TextDecoder.decode(new byte[]{}, 179))) {
            try {
                String value = (String) kvs.get(TextDecoder.decode(new byte[]{}, 199));
                int number = Integer.parseInt(value);
                kvs.remove(StringDecoder.decode(new byte[]{}, 248));
                kvs.put(StringDecoder.decode(new byte[]{}, 18), number);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        // An empty map is sent as null instead of an empty map.
        if(kvs.size() == 0) {
            MobclickAgent.onEventObject(context, action, null);
        } else {
            MobclickAgent.onEventObject(context, action, kvs);
        }
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void failLevel(String level, String reason) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String score) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // The source goes through convertPayType here, while the bonus methods pass their source
        // unchanged.
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        UMGameAgent.pay(money, item, amount, price, convertPayType(source));
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void eventValue(Context context, String action, HashMap<String, String> params, int value) {
        MobclickAgent.onEventValue(context, action, params, value);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * Maps sources 1 to 29 up by 20 (5 gives 25) and 100 to 149 down by 50 (120 gives 70); any
     * other input gives 1 (0 or 150 both give 1), so the result always lies in 1 to 99.
     */
    private static int convertPayType(int payType) {
        //pay type convert
        int newType = 1;
        if(payType >= 1 && payType <= 29) {
            newType = payType + 20;
        } else if(payType >= 100 && payType < 150) {
            newType = payType + 50 - 100;
        }
        if(newType <= 0 || newType >= 100) {
            newType = 1;
        }
        return newType;
    }
}
