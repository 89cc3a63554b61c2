package com.xiaomi.onetrack.api;

/**
 * A stored event handed back to be sent again: the record of storage/record with the extra id pair and channel
 * the event was made with.
 */
public class EventRecord extends com.xiaomi.onetrack.storage.record.EventRecord {
    private String extraId;
    private String extraValue;
    private String channel;

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
