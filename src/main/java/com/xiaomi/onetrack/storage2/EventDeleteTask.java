package com.xiaomi.onetrack.storage2;

import android.database.sqlite.SQLiteDatabase;

import app.strings.decoder.runtime.internal.StringDecoder;

public class EventDeleteTask implements Runnable {
    public final ConfigManager store;
    public final String eventId;

    public EventDeleteTask(ConfigManager store, String eventId) {
        this.store = store;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(this.store).getWritableDatabase();
            String selection = StringDecoder.decode(new byte[] {}, 45);
            db.delete(StringDecoder.decode(new byte[] {}, 25), selection, new String[] {
                    this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
