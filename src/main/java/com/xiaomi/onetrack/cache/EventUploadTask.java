/*
 * Stores one event and then asks for an upload. When run, it inserts the event through the owning
 * EventCache and queues it in the EventDatabase singleton. It then logs the event's category and
 * extras and schedules an upload at the event's own priority.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Wraps an event to insert into database, and try to upload it.
 */
public class EventUploadTask implements Runnable {

    public final EventCache owner;
    public final EventData event;

    public EventUploadTask(EventCache owner, EventData event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventCache.insertEvent(owner, event);
            EventDatabase.getInstance().enqueue(event);
            Logger.log(Stub.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 184) + event.getCategory()
                    + Stub.decode(new byte[]{}, 116) + event.getExtras().toString());
            int priority = event.getPriority();
            UploadManager.getInstance().scheduleUpload(priority, false);
        } catch (Exception e) {
            // Any exception from these steps is logged and dropped. A failed insert skips the
            // later steps, and nothing propagates to the thread running the task.
            Logger.error(Stub.decode(new byte[]{}, 66), Stub.decode(new byte[]{}, 190), e);
        }
    }
}
