/*
 * Deletes stored event rows older than a cut-off of midnight seven days ago, meant to run as a
 * background task. It locks the database helper, opens the writable database and builds the
 * cut-off with a Calendar. It counts matching rows with a query, deletes with the same selection
 * and argument only when that count is non-zero, and logs the number removed. Any exception is
 * logged and swallowed, and the cursor is closed in all cases.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventDatabase database;

    public ExpiredRecordCleaner(EventDatabase eventDatabase) {
        this.database = eventDatabase;
    }

    @Override
    public void run() {
        // Locks on the helper object, so this cleanup never interleaves with any other block that
        // synchronizes on the same helper.
        synchronized (EventDatabase.getHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getHelper(this.database).getWritableDatabase();
                // Cut-off time: midnight, seven days back
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so early-January dates roll back into the
                // previous year: day 3 minus 7 gives -4, which normalizes to late December.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String[] strArr = new String[1];
                // The selection string is decoded once and reused by both the query and the
                // delete, so both test the same condition.
                String decode = StringDecoder2.decode(new byte[]{}, 6);
                // The cut-off is bound as its millisecond value written in decimal.
                strArr[0] = Long.toString(timeInMillis);
                cursor = writableDatabase.query(StringDecoder2.decode(new byte[]{}, 124), new String[0], decode, strArr, null, null, StringDecoder2.decode(new byte[]{}, 253));
                // An empty query result skips the delete call entirely.
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Stub.decode(new byte[]{}, 144), decode, strArr);
                    Logger.i(StringDecoder2.decode(new byte[]{-3, -103, -44, -69, -43, -68, -56, -89, -43, -104, -7, -105, -10, -111, -12, -122}, 188), Stub.decode(new byte[]{}, 152) + delete);
                }
                if (Logger.DEBUG) {
                    Logger.i(Stub.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 32) + this.database.getRecordCount());
                }
            } catch (Exception e) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 203), Stub.decode(new byte[]{}, 252) + e);
            } finally {
                // The cursor is still null if the failure came before the query ran.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
