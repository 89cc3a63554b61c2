/*
 * Deletes database events older than a cutoff at the start of the day seven days back, then stores
 * in OneTrackConfig whether any events remain. It holds the lock of the helper returned by
 * EventCache.getHelper, so it cannot interleave with other code that locks the same helper. A
 * query with the same selection and argument first checks whether any row matches, and the delete
 * runs only when one does.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;
import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class OldRecordCleaner implements Runnable {
    public final EventCache cacheManager;

    public OldRecordCleaner(EventCache eventCache) {
        this.cacheManager = eventCache;
    }

    @Override
    public void run() {
        // The same helper object serves as the lock and as the source of the writable database.
        synchronized (EventCache.getHelper(this.cacheManager)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase writableDatabase = EventCache.getHelper(this.cacheManager).getWritableDatabase();
                    // Cutoff: midnight seven days ago
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Calendar is lenient by default, so subtracting past the year's start rolls
                    // back: day 3 minus 7 becomes day 361 of the previous non-leap year.
                    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    long timeInMillis = calendar.getTimeInMillis();
                    String selection = Stub.decode(new byte[0], 189);
                    // The cutoff in epoch milliseconds is bound as the only selection argument for
                    // both the query and the delete.
                    String[] strArr = {Long.toString(timeInMillis)};
                    cursor = writableDatabase.query(Stub.decode(new byte[0], 8), new String[0], selection, strArr, null, null, StringDecoder.decode(new byte[0], 172));
                    if (cursor.getCount() != 0) {
                        int delete = writableDatabase.delete(StringDecoder.decode(new byte[0], 170), selection, strArr);
                        Logger.debug(StringDecoder.decode(new byte[0], 67), Stub.decode(new byte[0], 59) + delete);
                    }
                    // Counts through the EventCache singleton, not through the instance held in
                    // cacheManager.
                    long count = EventCache.getInstance().getCount();
                    OneTrackConfig.setCacheEmpty(count == 0);
                    Logger.debug(Stub.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 125) + count);
                    if (cursor == null) {
                        return;
                    }
                } catch (Exception e) {
                    Logger.warn(Stub.decode(new byte[0], 173), StringDecoder.decode(new byte[0], 103) + e);
                    // An exception before the query returned leaves cursor null, so there is
                    // nothing to close.
                    if (cursor == null) {
                        return;
                    }
                }
                // Both the normal path and the logged-exception path close the cursor here.
                cursor.close();
            } catch (Throwable th) {
                // Any other throwable still closes the cursor before it is rethrown.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
