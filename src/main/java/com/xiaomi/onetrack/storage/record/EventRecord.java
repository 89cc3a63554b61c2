/*
 * Holds one stored event with plain getters and setters and a validity check. The setters store
 * values without checks, so null is accepted. isValid() decides whether the record is usable from
 * only three of its fields.
 */
package com.xiaomi.onetrack.storage.record;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.StringDecoder2;

public class EventRecord {
    private static final String DEFAULT_VALUE = null;
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;
    public static final int TYPE_TERTIARY = 2;
    private int priority;
    private int flag = 0;
    private String eventName;
    /**
     * Device id, app id and package name start as empty strings, while the event name starts as
     * null.
     */
    private String deviceId = "";
    private String appId = "";
    private String packageName = "";
    private long timestamp;

    public String getAppId() {
        return this.appId;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getFlag() {
        return this.flag;
    }

    /**
     * A record counts as valid only if the event name, package name and device id are all non-null
     * and non-empty. The app id, priority, flag and timestamp are never checked.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.packageName)) {
                if (!TextUtils.isEmpty(this.deviceId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.i(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 105) + e.getMessage());
            return false;
        }
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setEventName(String str) {
        this.eventName = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setFlag(int i) {
        this.flag = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
