/*
 * Forwards game analytics to Umeng. initialize sets up UmengAnalytics, the two payment methods
 * pass straight to UMGameAgent.pay, and trackEvent maps an incoming event name to an Umeng event
 * id. trackEvent then builds a parameter map enriched with DeviceInfo fields and sends it through
 * MobclickAgent.onEventObject. setUserId and the lifecycle callbacks do nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.base.umeng.UmengAnalytics;
import app.asset.loader.LogHelper;
import app.analytics.impl.AnalyticsAdapter;
import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class AnalyticsBridge extends AnalyticsAdapter {


    @Override
    public boolean initialize(Context context) {
		// Returns true whenever UmengAnalytics.initialize returns; an exception from it propagates
		// instead of yielding false.
		LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 239),Stub.decode(new byte[]{}, 176));
        UmengAnalytics.initialize(context);
        return true;
    }

    @Override
    public void setUserId(Context context, String userId, String accountType) {
    }

    @Override
    public void recordPurchase(double cash, double coins, int source) {
        // Values go through unchanged, with no range or sign check.
        UMGameAgent.pay(cash, coins, source);
    }

    @Override
    public void recordPayment(double cash, String itemId, int quantity, double price, int source) {
        UMGameAgent.pay(cash, itemId, quantity, price, source);
    }

    @Override
    public void trackEvent(Context context, String colaEventName, HashMap<String, String> paramMap) {
        // colaEventName must be non-null, because the equals chain below dereferences it.
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 74) + colaEventName);

        HashMap<String,Object> umengEventParams = new HashMap<String,Object>();
        String umengEventId;

        // The first matching name picks one of six event ids. Any other name leaves umengEventId
        // empty, which routes the event to the plain send at the end.
        if (colaEventName.equals(Stub.decode(new byte[]{}, 22))) {
            umengEventId = Stub.decode(new byte[]{}, 143);
        } else if (colaEventName.equals(Stub.decode(new byte[]{}, 79))) {
            umengEventId = StringDecoder2.decode(new byte[]{}, 58);
        } else if (colaEventName.equals(Stub.decode(new byte[]{}, 147))) {
            umengEventId = StringDecoder2.decode(new byte[]{}, 194);
        } else if (colaEventName.equals(Stub.decode(new byte[]{}, 185))) {
            umengEventId = Stub.decode(new byte[]{}, 184);
        } else if (colaEventName.equals(StringDecoder2.decode(new byte[]{}, 248))) {
            umengEventId = Stub.decode(new byte[]{}, 166);
        } else if (colaEventName.equals(Stub.decode(new byte[]{}, 255))) {
            umengEventId = StringDecoder2.decode(new byte[]{}, 247);
        } else {
            umengEventId = "";
        }

        // paramMap must be non-null. One decoded key is skipped and never copied into the outgoing
        // map.
        for (String key : paramMap.keySet()) {
            if (StringDecoder2.decode(new byte[]{}, 199).equals(key)) {
                continue;
            } else {
                String value = paramMap.get(key);

                // Attempt to convert numeric values to Integer
                if (key.contains(Stub.decode(new byte[]{}, 65)) && !TextUtils.isEmpty(value)) {
                    try {
                        umengEventParams.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        // Conversion failed, put as string instead
                        umengEventParams.put(key, value);
                    }
                } else {
                    umengEventParams.put(key, value);
                }
            }
        }

        // These three device fields are added unconditionally, so they overwrite any caller
        // parameter with the same key.
        umengEventParams.put(Stub.decode(new byte[]{}, 145), DeviceInfo.getPrimaryInfo());
        umengEventParams.put(Stub.decode(new byte[]{}, 253), DeviceInfo.getSecondaryInfo());
        umengEventParams.put(StringDecoder2.decode(new byte[]{}, 118), DeviceInfo.getTertiaryInfo());

        // The optional and extra device fields are added only when non-empty. Each getter is
        // called twice, once for the check and once for the value.
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalInfo())) {
            umengEventParams.put(Stub.decode(new byte[]{}, 108), DeviceInfo.getOptionalInfo());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getExtraInfo())) {
            umengEventParams.put(Stub.decode(new byte[]{}, 9), DeviceInfo.getExtraInfo());
        }

        LogHelper.logDebug(Stub.decode(new byte[]{}, 38), Stub.decode(new byte[]{}, 236) + colaEventName + Stub.decode(new byte[]{}, 112) + umengEventId + StringDecoder2.decode(new byte[]{}, 106) + umengEventParams.toString());

        // The map is replaced by buildExtraParams' result after the log line, so the logged map
        // lacks those extras.
        umengEventParams = UmengAnalytics.buildExtraParams(umengEventParams);

        // A mapped event is sent under a composed id built from decoded pieces, paramMap values
        // and umengEventId. A missing paramMap value is concatenated as "null".
        if (umengEventId.length() > 0) {
            // For these three names, an extra event is sent first, so they produce two
            // onEventObject calls.
            if (colaEventName.equals(StringDecoder2.decode(new byte[]{}, 152)) || colaEventName.equals(Stub.decode(new byte[]{}, 236)) || colaEventName.equals(Stub.decode(new byte[]{}, 152))) {
                MobclickAgent.onEventObject(context, Stub.decode(new byte[]{}, 163) + paramMap.get(StringDecoder2.decode(new byte[]{}, 241)) + StringDecoder2.decode(new byte[]{}, 224) + umengEventId, umengEventParams);
            }
            // The middle segment is a decoded constant when umengEventId contains a decoded
            // substring; otherwise it is a value taken from paramMap.
            MobclickAgent.onEventObject(context, Stub.decode(new byte[]{}, 111) + paramMap.get(Stub.decode(new byte[]{}, 154)) + StringDecoder2.decode(new byte[]{}, 227) + ((umengEventId.contains(StringDecoder2.decode(new byte[]{}, 255))) ? (StringDecoder2.decode(new byte[]{}, 143)) : (paramMap.get(Stub.decode(new byte[]{}, 164)))) + Stub.decode(new byte[]{}, 250) + umengEventId, umengEventParams);
        } else {
            // An unmapped event is sent under its original name with the same enriched parameters.
            MobclickAgent.onEventObject(context, colaEventName, umengEventParams);
        }
    }

    /**
     * This callback and the others through onStop are intentionally empty.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onPageStart(Context context, String pageId) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
