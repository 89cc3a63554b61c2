/*
 * Keeps event records in a local SQLite table behind one lazily created, process-wide instance
 * whose constructor also posts an ExpiredRecordCleaner task to the background poster. Event data
 * handed to enqueue is wrapped in an EnqueueTask and posted to the background poster, while
 * insertRecord writes a valid record's five fields as one row. queryEvents walks every row in the
 * query's order, keeps those whose flag, used as a retry level, passes isDue, and returns at most
 * 100 of them in an UploadBatch. deleteByIds and deleteIdsInTransaction remove rows by id, and
 * each method that opens the database, except getRecordCount and clearAll, locks on dbHelper.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.record.EventRecord;
import com.xiaomi.onetrack.storage.worker.BackgroundPoster;
import com.xiaomi.onetrack.storage.upload.UploadBatch;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Stores tracked event records in a local SQLite database.
 */
public class EventDatabase {
    /**
     * Stays null until the first getInstance or init call creates it.
     */
    private static EventDatabase instance;
    private static final String DB_TAG = null;
    private static final int MAX_CACHE_BYTES = 200 * 1024;     // 200K
    private static final int MAX_RECORDS = 300;
    /**
     * Retry levels below this value can become due; at this level or above, isDue returns false.
     */
    private static final int RETENTION_LEVELS= 4;               // 0, 1, 2, 3
    /**
     * Cap on the number of due records queryEvents collects in one call.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final String TABLE_TAG = null;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Opens the database and also serves as the lock object for every synchronized block in this
     * class.
     */
    private final DatabaseHelper dbHelper;

    /**
     * The helper uses the context from AppContext, not the one passed to init, and cleanup is
     * posted as soon as the instance exists, so it runs in the background rather than inside this
     * constructor.
     */
    private EventDatabase() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        scheduleCleanup();
    }

    /**
     * Static bridge to the private insertRecord; it returns the same row id, or -1.
     */
    public static long insert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    /**
     * The returned helper is the same object this class synchronizes on.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * If nothing has called init yet, this creates the instance from the AppContext context.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Initialize the singleton instance if it is not initialized.
     *
     * @param context not used; the helper takes the application context from {@link AppContext}
     */
    public static void init(Context context) {
        // The second null check inside the class lock keeps two racing threads from both building
        // an instance, which would create two helpers and post two cleanup tasks.
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Posts a task that inserts a new record into the database.
     *
     * @param eventData the event data to insert
     */
    public void enqueue(EventData eventData) {
        // A posting failure is only logged; the event is dropped and the caller is not told.
        try {
            BackgroundPoster.post(new EnqueueTask(this, eventData));
        } catch (Throwable t) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 193),
                    StringDecoder.decode(new byte[]{}, 206) + t.getMessage());
        }
    }

    /**
     * Inserts a new event record into the database.
     *
     * @param record the event record to be inserted
     * @return the row ID of the newly inserted record, or -1 if the record is invalid or the insert failed
     */
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                // Invalid records are rejected before the database is opened and yield -1.
                if (!record.isValid()) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 2),
                            StringDecoder2.decode(new byte[]{}, 124) + record.getAppId());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Each row stores five values from the record; the row id is not set here, so
                // SQLite assigns it.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 66), record.getPackageName());
                values.put(StringDecoder2.decode(new byte[]{}, 22), record.getDeviceId());
                values.put(StringDecoder2.decode(new byte[]{}, 229), record.getAppId());
                values.put(StringDecoder2.decode(new byte[]{}, 178), record.getTimestamp());
                values.put(StringDecoder2.decode(new byte[]{}, 102), record.getEventName());

                // SQLiteDatabase.insert returns -1 on a failed insert rather than throwing.
                long id = db.insert(StringDecoder2.decode(new byte[]{}, 143), null, values);
                Logger.debug(StringDecoder2.decode(new byte[]{48, 84, 25, 118, 24, 113, 5, 106, 24, 85, 52, 90, 59, 92, 57, 75}, 113),
                        StringDecoder2.decode(new byte[]{}, 242) + id);
                // The row count costs an extra COUNT query, so it runs only when debug logging is
                // on; getRecordCount is reached while this thread already holds the lock.
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{118, 116, 113, 88, 43, 74, 98, 47, 105, 43, 83, 87, 50, 55, 114, 85, 116, 100, 75, 51, 120, 81, 61, 61, 10}, 255),
                            StringDecoder2.decode(new byte[]{}, 78) + getRecordCount());
                }
                return id;
            } catch (Throwable t) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 138),
                        StringDecoder.decode(new byte[]{}, 201) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * Posts the cleanup task to the background executor.
     */
    public void scheduleCleanup() {
        // Only posts the task; no cleanup happens on the calling thread.
        BackgroundPoster.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Deletes the rows matching the selection with argument 4, if there are any,
     * and logs the remaining number of rows when debug logging is on.
     */
    public void removeExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                String selection = StringDecoder.decode(new byte[]{}, 191);
                // The single selection argument is the number 4 passed as the string "4", as
                // SQLite bind arguments are strings here.
                String[] selectionArgs = { Long.toString(4L) };
                // An empty projection keeps the query from reading any column data, since it
                // serves only to count matches.
                String[] projection = {}; // avoid retrieving any columns
                String orderBy = StringDecoder.decode(new byte[]{}, 139);

                cursor = db.query(
                        StringDecoder2.decode(new byte[]{}, 77),
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        orderBy
                );

                // The delete runs only when the query found a matching row, and it reuses the same
                // selection and arguments, so it targets the rows just counted.
                if (cursor.getCount() != 0) {
                    int deletedRows = db.delete(StringDecoder2.decode(new byte[]{}, 180), selection, selectionArgs);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 246),
                            StringDecoder.decode(new byte[]{}, 4) + deletedRows);
                }

                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 98),
                            StringDecoder2.decode(new byte[]{}, 36) + getRecordCount());
                }
            } catch (Exception e) {
                // Failures are logged at info level and swallowed; nothing is retried here.
                Logger.info(StringDecoder2.decode(new byte[]{}, 212),
                        StringDecoder.decode(new byte[]{}, 250) + e);
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Check if the event is due based on its retry level and timestamp.
     *
     * @param currentTime the current time in milliseconds
     * @param timestamp the timestamp of the event in milliseconds
     * @param retryLevel the retry level of the event
     * @return true if the event is due, false otherwise
     */
    public boolean isDue(long currentTime, long timestamp, int retryLevel) {
        // Level 0 or below is due at once, whatever the timestamp.
        if (retryLevel <= 0) {
            return true;
        }
        // Calculate the required delay for this retry level
        if (retryLevel < RETENTION_LEVELS) {
            // The delay table is indexed by level minus one, so level 1 reads entry 0 and level 3
            // reads entry 2; for example, at level 2 with entry 1 equal to 5000, an event 6000 ms
            // old is due and one 4000 ms old is not.
            int requiredDelay = OneTrackConfig.getRetryDelay(retryLevel - 1);
            long timeDiff = currentTime - timestamp;
            // Because of Math.abs, a timestamp 6000 ms in the future counts the same as one 6000
            // ms in the past.
            return Math.abs(timeDiff) >= requiredDelay;
        }
        // Rows at level 4 or higher are never returned by queryEvents and remain until they are
        // deleted some other way.
        return false;
    }

    /**
     * Queries pending events from the database.
     *
     * @return an UploadBatch object containing the list of event records, or null if the query failed
     */
    public UploadBatch queryEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String orderBy = StringDecoder2.decode(new byte[]{}, 73);

                // No selection is given, so every row is read, in the order the orderBy string
                // sets.
                cursor = db.query(StringDecoder.decode(new byte[]{}, 237), null, null, null, null, null, orderBy);

                // Only four of these index lookups are kept; the three whose results are discarded
                // have no effect on the loop.
                int priorityIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 28));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 141));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 143));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 150));
                int timeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 44));
                int appIdIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 105));
                int flagIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{113, 56, 54, 103, 120, 74, 118, 52, 108, 43, 75, 77, 43, 65, 61, 61, 10}, 216));

                int currentCount = 0;
                ArrayList<EventRecord> uploadableRecords = new ArrayList<>();
                long currentTime = System.currentTimeMillis();

                while (cursor.moveToNext()) {
                    // The flag column serves as the retry level passed to isDue.
                    int flag = cursor.getInt(flagIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    // Rows that are not yet due are skipped and do not count toward the batch cap.
                    if (!isDue(currentTime, timestamp, flag)) {
                        continue;
                    }
                    int priority = cursor.getInt(priorityIndex);
                    // The string read through appIdIndex is stored as the record's event name.
                    String packageName = cursor.getString(appIdIndex);

                    EventRecord record = new EventRecord();
                    record.setEventName(packageName);
                    record.setPriority(priority);
                    record.setTimestamp(timestamp);
                    record.setFlag(flag);
                    uploadableRecords.add(record);
                    currentCount++;
                    // With 250 due rows the loop breaks after the 100th, leaving the cursor on
                    // that row rather than past the end.
                    if (currentCount >= MAX_BATCH_SIZE) {
                        break;
                    }
                }

                if (uploadableRecords.size() > 0) {
                    Logger.debug(StringDecoder.decode(new byte[]{79, 70, 119, 82, 102, 104, 66, 53, 68, 87, 73, 81, 88, 84, 120, 83, 77, 49, 81, 120, 81, 119, 61, 61, 10}, 121),
                            StringDecoder.decode(new byte[]{}, 216) + uploadableRecords.size());
                    // isAfterLast is false only when the loop broke at the cap, so the batch is
                    // built with false; if the 100th due row is also the last row, it is still
                    // false even though nothing remains.
                    if (!cursor.isAfterLast()) {
                        return new UploadBatch(currentCount, uploadableRecords, false);
                    } else {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 236),
                                StringDecoder2.decode(new byte[]{}, 109));
                        return new UploadBatch(currentCount, uploadableRecords, true);
                    }
                }
                // When no row was due, this returns an empty batch with count 0 and true, not
                // null.
                return new UploadBatch(currentCount, uploadableRecords, true);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 8),
                        StringDecoder2.decode(new byte[]{}, 5), e);
                clearAll();
                return null;
            } catch (Exception e) {
                // Any other failure also yields null, so callers must handle a null batch.
                Logger.debug(StringDecoder2.decode(new byte[]{}, 182), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Deletes records in the database whose ID is one of the specified IDs.
     *
     * @param ids the list of IDs to delete
     * @return the number of rows deleted, or 0 on failure
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            // Null or empty input returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            int rowsDeleted = 0;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // A sizing hint only: with three ids and a first id of 42 it is 3 × (2 + 1) + 16 =
                // 25, and the builder grows if longer ids need more.
                int initialCapacity = ids.size() * (Long.toString(ids.get(0).intValue()).length() + 1) + 16;
                StringBuilder whereClause = new StringBuilder(initialCapacity);
                // The clause is a decoded prefix and opener, then the first id, a decoded
                // separator before each later id, and a decoded closer; the ids are written into
                // the text, so no bind arguments are passed.
                whereClause.append(StringDecoder2.decode(new byte[]{}, 190)).append(StringDecoder.decode(new byte[]{}, 210));
                whereClause.append(ids.get(0));

                int idSize = ids.size();
                for (int i = 1; i < idSize; i++) {
                    whereClause.append(StringDecoder.decode(new byte[]{}, 38)).append(ids.get(i));
                }
                whereClause.append(StringDecoder2.decode(new byte[]{}, 74));
                String whereString = whereClause.toString();
                rowsDeleted = db.delete(StringDecoder2.decode(new byte[]{}, 98), whereString, null);
                Logger.debug(StringDecoder.decode(new byte[]{}, 97),
                        StringDecoder.decode(new byte[]{}, 88) + rowsDeleted);
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder2.decode(new byte[]{69, 33, 108, 3, 109, 4, 112, 31, 109, 32, 65, 47, 78, 41, 76, 62}, 4),
                            StringDecoder.decode(new byte[]{}, 134) + getRecordCount());
                }
            } catch (Exception e) {
                // A failure returns 0, the same value as a delete that matched nothing.
                Logger.error(StringDecoder2.decode(new byte[]{}, 161),
                        StringDecoder.decode(new byte[]{}, 106) + e);
                return 0;
            }
            return rowsDeleted;
        }
    }

    /**
     * Runs one SQL statement per id in a single transaction, so either every statement commits or
     * none does; the database is closed afterward on every path, and the helper reopens it on next
     * use.
     */
    public void deleteIdsInTransaction(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }

                StringDecoder.decode(new byte[]{}, 227);
                SQLiteDatabase db = null;
                try {
                    try {
                        db = dbHelper.getWritableDatabase();
                        db.beginTransaction();

                        for (int id : ids) {
                            // The statement text is built by String.format from a decoded
                            // template, four decoded values and the integer id.
                            String formattedSql = String.format(StringDecoder.decode(new byte[]{}, 144),
                                    StringDecoder2.decode(new byte[]{}, 238),
                                    StringDecoder2.decode(new byte[]{}, 68),
                                    StringDecoder2.decode(new byte[]{}, 40),
                                    StringDecoder.decode(new byte[]{}, 14), id);
                            db.execSQL(formattedSql);
                        }
                        // Marks the transaction successful so that the endTransaction call below
                        // commits instead of rolling back.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error(StringDecoder2.decode(new byte[]{}, 111),
                                StringDecoder.decode(new byte[]{}, 237) + e.getMessage());
                        // If an exception occurs before setTransactionSuccessful, ending the
                        // transaction rolls back every statement already run in it.
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception closeError) {
                                Logger.error(StringDecoder2.decode(new byte[]{119, 19, 94, 49, 95, 54, 66, 45, 95, 18, 115, 29, 124, 27, 126, 12}, 54),
                                        StringDecoder.decode(new byte[]{}, 230) + closeError.getMessage());
                            }
                        }
                        return;
                    }
                } catch (Throwable error) {
                    // For Throwables that the inner catch does not take, the transaction is ended
                    // and the database closed before rethrowing, and the outer catch then logs it.
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 114),
                                    StringDecoder2.decode(new byte[]{}, 183) + closeError.getMessage());
                        }
                    }
                    throw error;
                }
                // Normal path: ending the transaction commits it, then the database is closed.
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception closeError) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 208),
                            StringDecoder.decode(new byte[]{}, 92) + closeError.getMessage());
                }
            } catch (Throwable t) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 160),
                        StringDecoder2.decode(new byte[]{}, 16) + t.getMessage());
            }
        }
    }

    /**
     * Not synchronized itself; the callers shown reach it while already holding the dbHelper lock.
     */
    public long getRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 139));
    }

    /**
     * Clear all records from the database.
     */
    private void clearAll() {
        // A null where clause deletes every row in the table; errors are printed and not rethrown.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder2.decode(new byte[]{}, 30), null, null);
            Logger.debug(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 215));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Helper class for managing database creation and version management.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        /**
         * onUpgrade does nothing, so raising this number leaves the existing table and its schema
         * unchanged.
         */
        private static final int DATABASE_VERSION = 1;

        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 201), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate only when the database file is first created, and it
            // runs this one statement.
            db.execSQL(StringDecoder2.decode(new byte[]{}, 78));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
