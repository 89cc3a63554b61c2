/*
 * Runnable that inserts each record carried by an EventBatch event into the event database, one
 * EventDatabase.insert call per record in list order. Any other event, or a batch whose record
 * list is null, is skipped.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.record.EventBatch;
import com.xiaomi.onetrack.storage.record.EventRecord;

import java.util.List;

/**
 * Stores the record URLs an event carries (only events made as an EventBatch carry them).
 */
public class EnqueueTask implements Runnable {
    public final EventDatabase database;
    public final EventData event;

    public EnqueueTask(EventDatabase database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getRecords();
        if (records == null) {
            return;
        }
        // An empty list inserts nothing.
        for (EventRecord record : records) {
            EventDatabase.insert(database, record);
        }
    }
}
