/*
 * Exposes a flat set of static analytics calls that forward to the AnalyticsHub singleton. The
 * event-style calls also pass the context that ActivityProvider reports as current. Page, profile,
 * level and economy calls pass their arguments straight through with no context. The only local
 * logic is turning a JSON object string into a string map for eventWithJsonParams, and turning a
 * map's keys into a list for setFirstLaunchEvent2.
 */
package com.oblavio;

import android.text.TextUtils;

import com.dh.analytics.AnalyticsHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

public final class AnalyticsFacade {


    public static void eventWithLabel(String eventId, String eventLabel) {
        AnalyticsHub.getInstance().event(ActivityProvider.getInstance().getCurrentContext(), eventId, eventLabel);
    }

    public static void eventWithParams(String eventId, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(ActivityProvider.getInstance().getCurrentContext(), eventId, params);
    }

    public static void eventWithJsonParams(String eventId, String jsonParams) {
        // A null or empty JSON string sends no event at all, rather than sending one with an empty
        // map.
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        // A string that is not an empty string but is malformed still sends the event. It then
        // carries whatever entries parseJsonParams added before the parse failed, which can be
        // none.
        HashMap<String, String> params = parseJsonParams(jsonParams);
        AnalyticsHub.getInstance().event(ActivityProvider.getInstance().getCurrentContext(), eventId, params);
    }

    public static void event2(String eventId) {
        AnalyticsHub.getInstance().event(ActivityProvider.getInstance().getCurrentContext(), eventId);
    }

    public static void eventValue2(String eventId, HashMap<String, String> params, int value) {
        AnalyticsHub.getInstance().eventValue(ActivityProvider.getInstance().getCurrentContext(), eventId, params, value);
    }

    public static void setFirstLaunchEvent2(HashMap<String, String> eventIds) {
        // Only the keys are used and the values are ignored. A null map throws
        // NullPointerException here.
        Set<String> ids = eventIds.keySet();
        ArrayList<String> arrayList = new ArrayList<String>();
        // The list follows HashMap iteration order, not the order in which the caller added the
        // entries.
        arrayList.addAll(ids);
        AnalyticsHub.getInstance().setFirstLaunchEvent(ActivityProvider.getInstance().getCurrentContext(), arrayList);
    }

    /**
     * Returns a new mutable map and never returns null. For example, {"a":"1","b":"2"} yields
     * {a=1, b=2}. A JSONException is printed and swallowed, so the caller gets the entries
     * collected up to that point.
     */
    private static HashMap<String, String> parseJsonParams(final String json) {
        final HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(json)) {
                final JSONObject object = new JSONObject(json);
                final JSONArray arr = object.names();
                // names() is null for an empty object
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        // Each key is looked up again in the object, so a value that getString
                        // rejects ends the loop through the catch below.
                        map.put(arr.getString(i), object.getString(arr.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * The page, profile, level and economy calls below take no context, and their arguments are
     * passed to the hub unchanged.
     */
    public static void onPageStart2(String pageName) {
        AnalyticsHub.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd2(String pageName) {
        AnalyticsHub.getInstance().onPageEnd(pageName);
    }

    public static void profileSignIn2(String userID) {
        AnalyticsHub.getInstance().profileSignIn(userID);
    }

    public static void profileSignInWithName(String PUID, String provider) {
        AnalyticsHub.getInstance().profileSignIn(PUID, provider);
    }

    public static void profileSignOff2() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public static void setPlayerLevel2(int level) {
        AnalyticsHub.getInstance().setPlayerLevel(level);
    }

    public static void startLevel3(String level) {
        AnalyticsHub.getInstance().startLevel(level);
    }

    public static void failLevel2(String level, String cause) {
        AnalyticsHub.getInstance().failLevel(level, cause);
    }

    public static void finishLevel2(String level, String params) {
        AnalyticsHub.getInstance().finishLevel(level, params);
    }

    public static void bonus2(double coins, int source) {
        AnalyticsHub.getInstance().bonus(coins, source);
    }

    public static void bonusWithReason(String item, int count, double price, int source) {
        AnalyticsHub.getInstance().bonus(item, count, price, source);
    }

    public static void use2(String item, int atAmount, double price) {
        AnalyticsHub.getInstance().use(item, atAmount, price);
    }

    public static void pay2(double cash, double coin, int source) {
        AnalyticsHub.getInstance().pay(cash, coin, source);
    }

    public static void payWithDetails(double cash, String item, int amount, double price, int source) {
        AnalyticsHub.getInstance().pay(cash, item, amount, price, source);
    }

    public static void buy2(String item, int amount, double price) {
        AnalyticsHub.getInstance().buy(item, amount, price);
    }
}
