/*
 * Holds one analytics event (name, app id, category, priority, extras, timestamp and row id) and
 * builds the JSON object of device, app and session metadata that goes with events. EventBuilder
 * gathers fields and the private constructor copies them through its static readers, while the
 * public setters let subclasses such as PendingEvent fill an instance in place.
 * buildEventJsonWithPlugin reads configuration, device, session and preference sources at call
 * time. buildEventJsonFromRecord builds the same shape from an EventRecord, taking its time, app
 * id, channel and extra ids from the record.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRecord;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DigestUtil;
import com.xiaomi.onetrack.util.ExtraProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class EventData {
    /**
     * Named priority levels 0, 1 and 2; nothing in this class checks that priority holds one of
     * them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_REALTIME = 2;
    private static final String TAG = null;
    private String appId;
    private String category;
    private JSONObject extras;
    private String eventName;
    private int priority;
    /**
     * Stays 0 unless setRowId or the builder sets it.
     */
    private long rowId;
    /**
     * PendingEvent sets this to System.currentTimeMillis(); builder callers supply their own
     * value.
     */
    private long timestamp;

    /**
     * Fluent builder: each setter returns this so calls chain. Unset fields keep Java defaults
     * (null strings and extras, 0 for numbers), and build copies them without checks, so call
     * isValid on the result.
     */
    public static class EventBuilder {
        private String appId;
        private String category;
        private JSONObject extras;
        private String eventName;
        private int priority;
        private long rowId;
        private long timestamp;

        public EventBuilder setRowId(long rowId) {
            this.rowId = rowId;
            return this;
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventBuilder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }

        /**
         * These static readers let the EventData constructor read the builder's private fields.
         * They return current values, so changing a builder after build affects only later builds,
         * except extras, whose JSONObject is shared by reference.
         */
        public static long readRowId(EventBuilder eventBuilder) {
            return eventBuilder.rowId;
        }

        public static String readEventName(EventBuilder eventBuilder) {
            return eventBuilder.eventName;
        }

        public static String readAppId(EventBuilder eventBuilder) {
            return eventBuilder.appId;
        }

        public static String readCategory(EventBuilder eventBuilder) {
            return eventBuilder.category;
        }

        public static int readPriority(EventBuilder eventBuilder) {
            return eventBuilder.priority;
        }

        public static JSONObject readExtras(EventBuilder eventBuilder) {
            return eventBuilder.extras;
        }

        public static long readTimestamp(EventBuilder eventBuilder) {
            return eventBuilder.timestamp;
        }
    }

    /**
     * JSON key names used by both build methods. The fields are static and not final, so
     * reassigning one changes the key used by every JSON built afterwards.
     */
    public static class EventKeys {
        public static String KEY_APP_ID = StringDecoder.decode(new byte[]{}, 203);
        public static String KEY_APP_INFO = StringDecoder.decode(new byte[]{}, 67);
        public static String KEY_APP_VERSION = StringDecoder2.decode(new byte[]{}, 197);
        public static String KEY_CHANNEL = StringDecoder.decode(new byte[]{}, 96);
        public static String KEY_DEBUG = StringDecoder2.decode(new byte[]{}, 115);
        public static String KEY_DEVICE_ID = StringDecoder2.decode(new byte[]{}, 246);
        public static String KEY_DEVICE_MODE = StringDecoder2.decode(new byte[]{}, 53);
        public static String KEY_EVENT_NAME = StringDecoder.decode(new byte[]{}, 21);
        public static String KEY_EXTRA_DATA = StringDecoder.decode(new byte[]{}, 6);
        public static String KEY_EXTRA_ID = StringDecoder.decode(new byte[]{}, 175);
        public static String KEY_EXTRA_VALUE = StringDecoder2.decode(new byte[]{}, 223);
        public static String KEY_HASH = StringDecoder.decode(new byte[]{}, 193);
        public static String KEY_IS_AD = StringDecoder2.decode(new byte[]{}, 177);
        public static String KEY_IS_LOCAL = StringDecoder2.decode(new byte[]{}, 24);
        public static String KEY_IS_PRIVACY = StringDecoder.decode(new byte[]{}, 66);
        public static String KEY_LOCALE_FLAG = StringDecoder2.decode(new byte[]{}, 35);
        public static String KEY_MODE = StringDecoder2.decode(new byte[]{}, 158);
        public static String KEY_MODEL = StringDecoder2.decode(new byte[]{}, 190);
        public static String KEY_NETWORK_TYPE = StringDecoder.decode(new byte[]{}, 68);
        public static String KEY_OAID = StringDecoder2.decode(new byte[]{}, 49);
        public static String KEY_OS_VERSION = StringDecoder2.decode(new byte[]{}, 59);
        public static String KEY_PLUGIN_ID = StringDecoder2.decode(new byte[]{}, 32);
        public static String KEY_RECOMMEND_DEVICE = StringDecoder2.decode(new byte[]{}, 196);
        public static String KEY_RECORDS = "records";
        public static String KEY_REGION = StringDecoder.decode(new byte[]{}, 163);
        public static String KEY_RESERVED_D = StringDecoder.decode(new byte[]{}, 20);
        public static String KEY_RESERVED_F = StringDecoder2.decode(new byte[]{}, 137);
        public static String KEY_RESERVED_H = StringDecoder.decode(new byte[]{}, 92);
        public static String KEY_ROM_VERSION = StringDecoder.decode(new byte[]{}, 200);
        public static String KEY_SCREEN_INFO = StringDecoder.decode(new byte[]{}, 17);
        public static String KEY_SDK_TYPE = StringDecoder2.decode(new byte[]{}, 189);
        public static String KEY_SDK_VERSION = StringDecoder2.decode(new byte[]{}, 47);
        public static String KEY_SESSION_ID = StringDecoder2.decode(new byte[]{}, 48);
        public static String KEY_SOURCE = StringDecoder.decode(new byte[]{}, 32);
        public static String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 103);
        public static String KEY_TIMEZONE = StringDecoder.decode(new byte[]{}, 24);
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getRowId() {
        return this.rowId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCategory() {
        return this.category;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * True only when extras is non-null and holds both required keys, and eventName and appId are
     * non-empty. For example, extras with both keys but an empty appId gives false. Any exception
     * during the checks is logged and also yields false.
     */
    public boolean isValid() {
        try {
            JSONObject extras = this.extras;
            if (extras == null || !extras.has(StringDecoder.decode(new byte[]{}, 131)) || !this.extras.has(StringDecoder.decode(new byte[]{}, 140)) || TextUtils.isEmpty(this.eventName) || TextUtils.isEmpty(this.appId)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 5), e);
        }
        return false;
    }

    /**
     * Leaves every field at its default (null strings and extras, priority 0, rowId 0, timestamp
     * 0) so subclasses can fill them through the setters.
     */
    public EventData() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Copies builder fields one to one; extras ends up as the same JSONObject instance the builder
     * holds.
     */
    private EventData(EventBuilder eventBuilder) {
        this.rowId = EventBuilder.readRowId(eventBuilder);
        this.eventName = EventBuilder.readEventName(eventBuilder);
        this.appId = EventBuilder.readAppId(eventBuilder);
        this.category = EventBuilder.readCategory(eventBuilder);
        this.priority = EventBuilder.readPriority(eventBuilder);
        this.extras = EventBuilder.readExtras(eventBuilder);
        this.timestamp = EventBuilder.readTimestamp(eventBuilder);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Passes an empty pluginId, so for non-local events putPluginId falls back to
     * configuration.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, ExtraProvider extraProvider, boolean isLocal, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", extraProvider, isLocal, isAdEvent);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, ExtraProvider extraProvider, boolean isLocal, boolean isAdEvent) throws JSONException {
        // A fresh object per call; configuration and extraProvider are dereferenced
        // unconditionally, so both must be non-null.
        JSONObject json = new JSONObject();
        Context context = AppContextProvider.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, eventName);
        // Identifier, session, plugin, extra-id and privacy fields are written only for non-local
        // events; local events carry just the device and app fields below.
        if (!isLocal) {
            // International mode only sends the recommendation id, and only for recommended events
            if (DeviceInfo.hasInternationalOverride() ? DeviceInfo.isInternationalOverride() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String recommendDeviceId = DeviceUtil.getRecommendDeviceId(context);
                    if (!TextUtils.isEmpty(recommendDeviceId)) {
                        json.put(EventKeys.KEY_RECOMMEND_DEVICE, recommendDeviceId);
                    }
                }
            } else {
                // Outside international mode the device id and OAID are written for every
                // non-local event, not only recommended ones.
                String deviceId = DeviceUtil.getDeviceId(context);
                json.put(EventKeys.KEY_DEVICE_ID, deviceId);
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            json.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // Plugin id first, then the stored extra id pair, then the privacy flag; each is a
            // separate key, so the order only affects insertion order.
            putPluginId(json, configuration, pluginId);
            addIdentifiers(json, context);
            json.put(EventKeys.KEY_IS_PRIVACY, DeviceInfo.getPrivacyFlag());
        }
        json.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        json.put(EventKeys.KEY_SDK_TYPE, StringDecoder.decode(new byte[]{}, 240));
        json.put(EventKeys.KEY_SCREEN_INFO, DeviceInfo.getScreenInfo());
        json.put(EventKeys.KEY_LOCALE_FLAG, DeviceInfo.getLocaleFlag());
        json.put(EventKeys.KEY_DEVICE_MODE, DeviceInfo.getDeviceMode());
        json.put(EventKeys.KEY_APP_VERSION, AppContextProvider.getAppVersion());
        // Stamped at build time, so two calls for the same event carry different times, unlike
        // buildEventJsonFromRecord, which keeps the record's time.
        json.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.KEY_REGION, DeviceInfo.getRegion());
        json.put(EventKeys.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_TIMEZONE, DeviceInfo.getTimezone());
        json.put(EventKeys.KEY_SDK_VERSION, StringDecoder2.decode(new byte[]{}, 31));
        // Ad events report the configured ad app id instead of the regular one; KEY_IS_AD records
        // which was chosen.
        if (isAdEvent) {
            json.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.KEY_IS_AD, isAdEvent);
        json.put(EventKeys.KEY_APP_INFO, AppContextProvider.getAppInfo());
        // A null or empty configured channel is replaced by a fixed default string.
        json.put(EventKeys.KEY_CHANNEL, !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : StringDecoder2.decode(new byte[]{}, 95));
        // A null configured mode is sent as OneTrack.Mode.APP's type.
        json.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        // Digest of a value kept in PrefsStore, recomputed on every call.
        json.put(EventKeys.KEY_HASH, DigestUtil.hash(PrefsStore.getHashInput()));
        // The debug key appears only when debug logging is on; otherwise it is absent rather than
        // false.
        if (Logger.debugEnabled) {
            json.put(EventKeys.KEY_DEBUG, true);
        }
        // Called on every build, so extraProvider supplies its current extra data each time.
        json.put(EventKeys.KEY_EXTRA_DATA, extraProvider.getExtraData());
        json.put(EventKeys.KEY_ROM_VERSION, DeviceUtil.getRomVersion());
        json.put(EventKeys.KEY_IS_LOCAL, isLocal);
        return json;
    }

    /**
     * Same layout as buildEventJsonWithPlugin, with these differences: the timestamp, app id and
     * channel come from the record, the extra id pair comes from the record rather than
     * PrefsStore, the plugin id always comes from configuration, and a KEY_SOURCE field is added.
     */
    public static JSONObject buildEventJsonFromRecord(EventRecord eventRecord, Configuration configuration, OneTrack.IEventHook eventHook, ExtraProvider extraProvider, boolean isLocal, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContextProvider.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, eventRecord.getEventName());
        // As above, identifier, session, plugin, extra-id and privacy fields are skipped for local
        // events.
        if (!isLocal) {
            if (DeviceInfo.hasInternationalOverride() ? DeviceInfo.isInternationalOverride() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventRecord.getEventName())) {
                    String recommendDeviceId = DeviceUtil.getRecommendDeviceId(context);
                    if (!TextUtils.isEmpty(recommendDeviceId)) {
                        json.put(EventKeys.KEY_RECOMMEND_DEVICE, recommendDeviceId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                json.put(EventKeys.KEY_DEVICE_ID, deviceId);
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            json.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // Both record values must be non-empty or neither key is written.
            if (!TextUtils.isEmpty(eventRecord.getExtraId()) && !TextUtils.isEmpty(eventRecord.getExtraValue())) {
                json.put(EventKeys.KEY_EXTRA_ID, eventRecord.getExtraId());
                json.put(EventKeys.KEY_EXTRA_VALUE, eventRecord.getExtraValue());
            }
            json.put(EventKeys.KEY_IS_PRIVACY, DeviceInfo.getPrivacyFlag());
        }
        json.put(EventKeys.KEY_IS_AD, isAdEvent);
        json.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        json.put(EventKeys.KEY_SDK_TYPE, StringDecoder2.decode(new byte[]{}, 71));
        json.put(EventKeys.KEY_SCREEN_INFO, DeviceInfo.getScreenInfo());
        json.put(EventKeys.KEY_LOCALE_FLAG, DeviceInfo.getLocaleFlag());
        json.put(EventKeys.KEY_DEVICE_MODE, DeviceInfo.getDeviceMode());
        json.put(EventKeys.KEY_APP_VERSION, AppContextProvider.getAppVersion());
        // Keeps the original event time from the record rather than the build time.
        json.put(EventKeys.KEY_TIMESTAMP, eventRecord.getTimestamp());
        json.put(EventKeys.KEY_REGION, DeviceInfo.getRegion());
        json.put(EventKeys.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_TIMEZONE, DeviceInfo.getTimezone());
        json.put(EventKeys.KEY_SDK_VERSION, StringDecoder.decode(new byte[]{}, 168));
        // App id comes from the record even when isAdEvent is true; here only KEY_IS_AD reflects
        // that flag.
        json.put(EventKeys.KEY_APP_ID, eventRecord.getAppId());
        json.put(EventKeys.KEY_APP_INFO, AppContextProvider.getAppInfo());
        // A null or empty record channel falls back to a fixed default string.
        json.put(EventKeys.KEY_CHANNEL, !TextUtils.isEmpty(eventRecord.getChannel()) ? eventRecord.getChannel() : StringDecoder2.decode(new byte[]{}, 108));
        json.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        json.put(EventKeys.KEY_HASH, DigestUtil.hash(PrefsStore.getHashInput()));
        if (Logger.debugEnabled) {
            json.put(EventKeys.KEY_DEBUG, true);
        }
        json.put(EventKeys.KEY_EXTRA_DATA, extraProvider.getExtraData());
        json.put(EventKeys.KEY_ROM_VERSION, DeviceUtil.getRomVersion());
        json.put(EventKeys.KEY_IS_LOCAL, isLocal);
        // Only this builder adds a source field, which sets record-built JSON apart from the other
        // kind.
        json.put(EventKeys.KEY_SOURCE, StringDecoder.decode(new byte[]{}, 215));
        return json;
    }

    /**
     * Writes the stored extra id and value only when both are non-empty, so the JSON never holds
     * one without the other.
     */
    private static void addIdentifiers(JSONObject json, Context context) throws JSONException {
        String extraId = PrefsStore.getExtraId();
        String extraValue = PrefsStore.getExtraValue();
        if (!TextUtils.isEmpty(extraId) && !TextUtils.isEmpty(extraValue)) {
            json.put(EventKeys.KEY_EXTRA_ID, extraId);
            json.put(EventKeys.KEY_EXTRA_VALUE, extraValue);
        }
    }

    /**
     * A non-empty pluginId wins; null or empty falls back to the configured id. For example,
     * buildEventJson passes an empty string, so the configured plugin id is used.
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }
}
