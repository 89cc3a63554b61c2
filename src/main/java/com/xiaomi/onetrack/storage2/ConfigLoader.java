/*
 * Keeps a table of intervals per event type that is fed by a remote config. refreshIfNeeded asks
 * isStale whether the stored config is missing or its next-fetch time is out of range. If so,
 * fetchConfig builds a map of device and app headers, requests the URL from ConfigManager and
 * passes the reply to applyResponse. applyResponse stores the reply's data object in PrefsStore,
 * empties intervalMap and sets the next fetch time. getIntervals rebuilds intervalMap from that
 * stored JSON on demand, and returns defaultIntervals when no valid entry is found.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.core.AppContextProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * 远程云控配置同步。
 * <p>
 * 负责从服务端获取事件间隔控制配置并持久化到本地。
 */
public class ConfigLoader {

    public static final String KEY_EVENTS = PopupDialog.decode(new byte[] {}, 13);


    /**
     * Shared cache of event type to interval. getIntervals fills it, and applyResponse and
     * getIntervals' error path empty it.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalMap = new ConcurrentHashMap<>();

    /**
     * Two days, or 172,800,000 ms. isStale treats a stored next-fetch time further ahead than this
     * as invalid, because applyResponse only sets one between one and two days ahead.
     */
    private static final long CACHE_DURATION_MS = 172_800_000L;

    private static final String KEY_CONFIG = PopupDialog.decode(new byte[] {}, 234);

    /**
     * Hands the work to a ConfigFetchTask on TaskExecutor instead of running it on the caller's
     * thread.
     */
    public static void scheduleFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }


    private static final String KEY_CACHE = StringDecoder.decode(new byte[] {}, 64);
    private static final String KEY_INTERVAL = PopupDialog.decode(new byte[] {}, 94);
    private static final String KEY_TIMESTAMP = PopupDialog.decode(new byte[] {}, 216);

    /**
     * Fetches on the calling thread only when isStale says so; otherwise it only logs.
     */
    public static void refreshIfNeeded() {
        if (isStale()) {
            fetchConfig();
        } else {
            Logger.log(StringDecoder.decode(new byte[] {}, 6),
                    StringDecoder.decode(new byte[] {}, 128));
        }
    }

    /**
     * Once populated, the live shared map itself is returned, not a copy. Only entries with both a
     * positive type and a positive interval are kept. Any exception while parsing clears partial
     * entries, so a half-read table is never returned. An empty result returns a new defaults map
     * and leaves intervalMap empty, so the next call reads the stored JSON again.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalMap.isEmpty()) {
                return intervalMap;
            }
            String cached = PrefsStore.getCloudConfig();
            if (!TextUtils.isEmpty(cached)) {
                JSONObject root = new JSONObject(cached);
                JSONArray events = root.optJSONArray(PopupDialog.decode(new byte[] {}, 141));
                for (int i = 0; i < events.length(); i++) {
                    JSONObject obj = events.getJSONObject(i);
                    int eventType = obj.optInt(PopupDialog.decode(new byte[] {}, 10));
                    int intervalSec = obj.optInt(PopupDialog.decode(new byte[] {}, 117));
                    if (eventType > 0 && intervalSec > 0) {
                        intervalMap.put(eventType, intervalSec);
                    }
                }
            }
        } catch (Exception e) {
            intervalMap.clear();
            Logger.log(StringDecoder.decode(new byte[] {}, 222),
                    PopupDialog.decode(new byte[] {}, 146) +
                    e.toString());
        }
        return intervalMap.isEmpty() ? defaultIntervals() : intervalMap;
    }

    /**
     * Skips the network and staleness checks of refreshIfNeeded and requests at once.
     */
    public static void forceFetch() {
        fetchConfig();
    }


    /**
     * Being offline counts as fresh, so no request is tried. Example with now at T: a stored time
     * of T minus 1 ms is past and stale. T plus 3 days is more than CACHE_DURATION_MS ahead and
     * also stale. T plus 1.5 days is fresh.
     */
    private static boolean isStale() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.warn(StringDecoder.decode(new byte[] {}, 246),
                    PopupDialog.decode(new byte[] {}, 251));
            return false;
        }
        // When online, having no stored config at all always forces a fetch.
        if (TextUtils.isEmpty(PrefsStore.getCloudConfig())) {
            return true;
        }
        long loadedAt = PrefsStore.getNextFetchTime();
        if (loadedAt < System.currentTimeMillis() ||
                (loadedAt - System.currentTimeMillis() > CACHE_DURATION_MS)) {
            return true;
        }
        return false;
    }

    private static void fetchConfig() {
        // When DeviceInfo.shouldSkip returns true, no headers are built and no request is made.
        if (DeviceInfo.shouldSkip(PopupDialog.decode(new byte[] {}, 58))) {
            return;
        }
        // Headers carry OAID, model, OS and system versions, a build flag, app id, region and
        // device id, alongside fixed values.
        Map<String, String> headers = new HashMap<>();
        try {
            Context ctx = AppContextProvider.getContext();

            headers.put(PopupDialog.decode(new byte[] {}, 75),
                    OaidManager.getInstance().getOaid(ctx));
            headers.put(StringDecoder.decode(new byte[] {}, 162),
                    DeviceInfo.getDeviceModel());
            headers.put(StringDecoder.decode(new byte[] {}, 143),
                    DeviceInfo.getOsVersion());
            headers.put(PopupDialog.decode(new byte[] {}, 54),
                    DeviceInfo.isInternationalBuild() ?
                            PopupDialog.decode(new byte[] {}, 241) :
                            PopupDialog.decode(new byte[] {}, 63));

            headers.put(PopupDialog.decode(new byte[] {}, 31),
                    StringDecoder.decode(new byte[] {}, 196));
            headers.put(StringDecoder.decode(new byte[] {}, 74),
                    AppContextProvider.getAppId());
            headers.put(PopupDialog.decode(new byte[] {}, 159),
                    DeviceInfo.getRegion());
            headers.put(PopupDialog.decode(new byte[] {}, 18),
                    DeviceUtil.getDeviceId());
            headers.put(StringDecoder.decode(new byte[] {}, 29),
                    DeviceInfo.getSystemVersion());
            headers.put(StringDecoder.decode(new byte[] {}, 130),
                    PopupDialog.decode(new byte[] {}, 44));


            // Only IOException is caught here. A runtime failure while building headers or sending
            // the request reaches the caller.
            String configUrl = ConfigManager.getInstance().getConfigUrl();
            String result = HttpHelper.submit(
                    configUrl, headers, true);
            Logger.log(StringDecoder.decode(new byte[] {}, 215),
                    PopupDialog.decode(new byte[] {}, 33) +
                    configUrl +
                    StringDecoder.decode(new byte[] {}, 92) +
                    result);
            // An empty or malformed reply leaves the stored config and next-fetch time untouched,
            // so a stale state stays stale.
            applyResponse(result);
        } catch (IOException ex) {
            Logger.log(StringDecoder.decode(new byte[] {}, 150),
                    PopupDialog.decode(new byte[] {}, 74) +
                    ex.toString());
        }
    }

    /**
     * Used only when no valid stored entry exists. It builds a new map on each call, so a caller
     * that edits it does not change later results.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    /**
     * Does nothing for an empty payload.
     */
    private static void applyResponse(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(payload);
            // optInt yields 0 when the status field is missing, so a reply without that field is
            // handled as success. The next fetch time is set on any such reply, even one without
            // data. nextInt gives 0 to 86,399,999 ms, so the time lands between 24 hours and just
            // under 48 hours ahead, inside CACHE_DURATION_MS.
            if (obj.optInt(StringDecoder.decode(new byte[] {}, 114)) == 0) {
                String ver = obj.optString(StringDecoder.decode(new byte[] {}, 186));
                JSONObject data = obj.optJSONObject(StringDecoder.decode(new byte[] {}, 207));
                if (data != null) {
                    JSONObject custom = data.optJSONObject(StringDecoder.decode(new byte[] {}, 22));
                    if (custom != null) {
                        ConfigManager.getInstance().applyConfig(custom);
                    }
                    // The data object is stored whole, and clearing intervalMap makes the next
                    // getIntervals call parse the new JSON.
                    PrefsStore.setCloudConfig(data.toString());
                    intervalMap.clear();
                    PrefsStore.setConfigVersion(ver);
                }
                // next fetch between one and two days from now
                PrefsStore.setNextFetchTime(
                        System.currentTimeMillis() + 86400000L * 1 + new Random().nextInt(86400000));
            }
        } catch (JSONException ex) {
            // A malformed payload is only logged, and nothing is stored.
            Logger.log(PopupDialog.decode(new byte[] {}, 118),
                    StringDecoder.decode(new byte[] {}, 81) +
                    ex.toString());
        }
    }
}
