/*
 * Runnable that deletes the rows matching the given key from a table of the config database, using
 * a writable database from the store's helper.
 */
package com.xiaomi.onetrack.storage2;

import android.database.sqlite.SQLiteDatabase;

import app.strings.decoder.runtime.internal.StringDecoder;

public class ConfigDeleteTask implements Runnable {
    public final ConfigManager store;
    public final String key;

    public ConfigDeleteTask(ConfigManager store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(this.store).getWritableDatabase();
            // The key is not joined into this text; it goes in as the one selection argument.
            String selection = StringDecoder.decode(new byte[] {}, 45);
            db.delete(StringDecoder.decode(new byte[] {}, 25), selection, new String[] {
                    this.key});
        } catch (Exception e) {
            // Failures, including a failure to open the database, are printed and swallowed, so
            // whoever scheduled the task is never told of them.
            e.printStackTrace();
        }
    }
}
