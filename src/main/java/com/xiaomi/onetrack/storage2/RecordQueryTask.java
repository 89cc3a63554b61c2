/*
 * Reads a single row by key from the ConfigManager's database and turns it into a CacheRecord. As
 * a Callable it can be submitted to an executor, where call just runs queryRecord. The cursor is
 * closed on each exit path. This happens whether the read succeeds, fails with an Exception, or
 * fails with another Throwable.
 */
package com.xiaomi.onetrack.storage2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Database operation task.
 */
public class RecordQueryTask implements Callable {

    public final ConfigManager manager;
    public final String recordKey;

    public RecordQueryTask(ConfigManager helper, String key) {
        manager = helper;
        recordKey = key;
    }

    /**
     * Looks up the record stored under {@link #recordKey}; null if there is none or reading fails.
     */
    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        CacheRecord record = null;
        try {
            final String condition = Stub.decode(new byte[]{}, 83);
            // Gets the database through ConfigManager's helper accessor for the owning manager.
            // Opening it is inside the try, so a failure here also ends in the null return.
            SQLiteDatabase db = ConfigManager.getDbHelper(manager).getWritableDatabase();
            cursor = db.query(StringDecoder.decode(new byte[]{}, 106), null, condition, new String[]{recordKey}, null, null, null);

            int keyIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 234));
            int configIndex = cursor.getColumnIndex(Stub.decode(new byte[]{}, 207));
            int dataIndex = cursor.getColumnIndex(Stub.decode(new byte[]{}, 161));
            int timestampIndex = cursor.getColumnIndex(Stub.decode(new byte[]{}, 154));
            // Only the first matching row is read. With no match, record stays null and null is
            // returned after the cursor is closed.
            if (cursor.moveToNext()) {
                record = new CacheRecord();
                record.key = cursor.getString(keyIndex);
                String configJson = cursor.getString(configIndex);
                // An empty or null config column leaves extras null instead of attempting a JSON
                // parse.
                if (!TextUtils.isEmpty(configJson)) {
                    record.extras = new JSONObject(configJson);
                }
                // This runs even when extras is null, so parsePercentage receives whatever extras
                // holds at this point.
                record.percentage = ConfigManager.parsePercentage(record.extras);
                record.data = cursor.getString(dataIndex);
                record.timestamp = cursor.getLong(timestampIndex);
            }
        } catch (Exception e) {
            Logger.log(Stub.decode(new byte[]{}, 172), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 42));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.log(Stub.decode(new byte[]{}, 191), Stub.decode(new byte[]{}, 112));
                }
            }
            throw t;
        }
        // Normal exit path: a failing close is only logged, with a different message depending on
        // whether a record was found. The record is still returned.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                if (record != null) {
                    Logger.log(Stub.decode(new byte[]{}, 141), Stub.decode(new byte[]{}, 42));
                } else {
                    Logger.log(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 24));
                }
            }
        }
        return record;
    }

    /**
     * Delegates straight to queryRecord, so an executor's Future yields the CacheRecord or null.
     */
    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
