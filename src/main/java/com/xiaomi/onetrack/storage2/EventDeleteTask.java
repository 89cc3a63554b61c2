package com.xiaomi.onetrack.storage2;

import android.database.sqlite.SQLiteDatabase;

import app.strings.decoder.runtime.internal.StringDecoder;

public class EventDeleteTask implements Runnable {
    public final EventStore store;
    public final String eventId;

    public EventDeleteTask(EventStore store, String eventId) {
        this.store = store;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = EventStore.getDbHelper(this.store).getWritableDatabase();
            String selection = StringDecoder.decode(new byte[] {}, 45);
            db.delete(StringDecoder.decode(new byte[] {}, 25), selection, new String[] {
                    this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
