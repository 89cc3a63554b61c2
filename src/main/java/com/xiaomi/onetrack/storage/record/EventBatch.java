/*
 * Builds a batch event from a JSON string and expands the array stored under the records key into
 * one EventRecord per non-empty entry. The constructor sets the batch fields, parses the JSON,
 * looks up a priority in ConfigManager with a default of 0, and then fills the record list. After
 * that it strips the records key from the nested object. Any failure in the constructor is logged,
 * the remaining steps are skipped, and getRecords() then returns null.
 */
package com.xiaomi.onetrack.storage.record;

import android.text.TextUtils;

import com.xiaomi.onetrack.storage2.ConfigManager;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class EventBatch extends com.xiaomi.onetrack.core.EventData {
    private static final String DEFAULT_TAG = null;
    private List<com.xiaomi.onetrack.storage.record.EventRecord> records = null;

    public EventBatch(String eventName, String appId, String category, String extrasJson) {
        try {
            setEventName(eventName);
            setCategory(category);
            setAppId(appId);
            setTimestamp(System.currentTimeMillis());
            JSONObject jSONObject = new JSONObject(extrasJson);
            // getJSONObject throws when the key is missing or not an object, so a batch without it
            // never gets extras, priority or records.
            JSONObject dataObject = jSONObject.getJSONObject(Stub.decode(new byte[]{}, 234));
            setExtras(jSONObject);
            setPriority(ConfigManager.getInstance().getInt(eventName, category, StringDecoder2.decode(new byte[]{}, 135), 0));
            // Parsing must come before removeRecordsKey, because the array is read from the very
            // key that is removed next.
            parseRecords(dataObject);
            removeRecordsKey(dataObject);
        } catch (Exception e) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 66) + e.toString());
        }
    }

    private void removeRecordsKey(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        if (jSONObject.has(com.xiaomi.onetrack.core.EventData.EventKeys.KEY_RECORDS)) {
            jSONObject.remove(com.xiaomi.onetrack.core.EventData.EventKeys.KEY_RECORDS);
        }
    }


    public List<com.xiaomi.onetrack.storage.record.EventRecord> getRecords() {
        return this.records;
    }


    /**
     * Public and can be called again; a non-empty array replaces the list, while null input does
     * nothing.
     */
    public void parseRecords(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(com.xiaomi.onetrack.core.EventData.EventKeys.KEY_RECORDS);
            // A missing or empty array leaves the records field as it was, which is null for a new
            // batch.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList<EventRecord> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    if (!TextUtils.isEmpty(optString)) {
                        // Some entries get a random UUID appended; the separator depends on their content
                        if (optString.contains(Stub.decode(new byte[]{}, 206)) && !optString.contains(Stub.decode(new byte[]{}, 209))) {
                            if (optString.contains(StringDecoder2.decode(new byte[]{}, 216))) {
                                optString = optString + Stub.decode(new byte[]{}, 99) + UUID.randomUUID().toString();
                            } else {
                                optString = optString + Stub.decode(new byte[]{}, 178) + UUID.randomUUID().toString();
                            }
                        }
                        // Each record takes the batch event name as its package name, the category
                        // as its app id and the app id as its device id. The array entry becomes
                        // its event name. Every record shares the batch timestamp, and priority
                        // and flag stay at 0.
                        EventRecord record = new EventRecord();
                        record.setPackageName(getEventName());
                        record.setAppId(getCategory());
                        record.setTimestamp(getTimestamp());
                        record.setDeviceId(getAppId());
                        record.setEventName(optString);
                        arrayList.add(record);
                    }
                }
                // The list is assigned only after the loop finishes, so an error part-way through
                // discards the entries already built.
                this.records = arrayList;
            }
        } catch (Throwable th) {
            Logger.i(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 159) + th.getMessage());
        }
    }
}
