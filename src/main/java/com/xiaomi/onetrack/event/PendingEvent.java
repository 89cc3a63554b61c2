/*
 * Event built from raw strings: the constructor fills name, category, app id and current time,
 * parses extras from JSON text, and takes priority from ConfigManager.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage2.ConfigManager;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class PendingEvent extends EventData {
    private static final String TAG = null;

    public PendingEvent(String eventName, String appId, String category, String extrasJson) {
        try {
            setEventName(eventName);
            setCategory(category);
            setAppId(appId);
            setTimestamp(System.currentTimeMillis());
            setExtras(new JSONObject(extrasJson));
            // Priority is looked up by event name and category, with 1 passed as the last
            // argument. The setters run in order inside one try, so if the JSON text fails to
            // parse, extras stays null and priority stays 0. The error is only logged, and isValid
            // then returns false.
            setPriority(ConfigManager.getInstance().getInt(eventName, category, StringDecoder.decode(new byte[]{}, 224), 1));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 33) + e.toString());
        }
    }
}
