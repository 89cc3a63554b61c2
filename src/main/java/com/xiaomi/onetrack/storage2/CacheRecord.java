/*
 * Plain mutable holder for one stored row, filled field by field by RecordQueryTask. Its toString
 * builds a one-line description of all five fields.
 */
package com.xiaomi.onetrack.storage2;

import org.json.JSONObject;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * A record read from the database.
 */
public class CacheRecord {

    public String key;
    /**
     * Not read from a column of its own: it is derived from extras through
     * ConfigManager.parsePercentage.
     */
    public long percentage;
    public long timestamp;
    public String data;
    /**
     * Stays null when the row's config column is empty, and percentage is then computed from that
     * null value.
     */
    public JSONObject extras;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 176) + key + '\'' +
                StringDecoder.decode(new byte[]{}, 217) + percentage +
                Stub.decode(new byte[]{}, 19) + timestamp +
                StringDecoder.decode(new byte[]{}, 144) + data + '\'' +
                StringDecoder.decode(new byte[]{}, 198) + extras + '\'' +
                '}';
    }
}
