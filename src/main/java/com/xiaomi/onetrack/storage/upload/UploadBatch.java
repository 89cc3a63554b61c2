package com.xiaomi.onetrack.storage.upload;

import com.xiaomi.onetrack.storage.record.EventRecord;

import java.util.List;

/**
 * One batch of stored records due for delivery, and whether it is the last one.
 */
public class UploadBatch {
    public final int count;
    public final List<EventRecord> events;
    public final boolean isLast;

    public UploadBatch(int count, List<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
