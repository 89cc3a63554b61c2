/*
 * Stores analytics events in an encrypted SQLite table and hands them back in size-limited batches
 * for upload. Events are written through insertAsync, which posts a background task, or through
 * insertEvent, which calls insertRecord directly; each event's extras are AES-encrypted before
 * they are stored. queryBatch reads rows in the order set by its orderBy clause, decrypts them and
 * groups them into an EventBatch, and deleteByIds later removes the rows whose ids the batch
 * carried. insertRecord and deleteByIds lock on the shared dbHelper and keep OneTrackConfig's
 * cache-empty flag in step with the row count. A lazily built singleton owns the helper and also
 * registers a broadcast receiver.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.AesHelper;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.PrimaryDecoder;
import app.strings.decoder.runtime.internal.SecondaryDecoder;

/**
 * 事件缓存类，实现事件的增删查
 */
public class EventCache {
    private static final String DB_NAME = PrimaryDecoder.decode(new byte[]{}, 156);
    private static final String LOG_TAG = SecondaryDecoder.decode(new byte[]{}, 176);
    private static final boolean DEBUG_ENABLED = false;

    //最大的blob字段的存储大小，大于最大值的内容将被丢弃
    private static final int MAX_BLOB_BYTES = 200 * 1024;
    //单次查询读取的内容总长度上限
    private static final int MAX_TOTAL_BYTES = 300 * 1024;
    private static final int MAX_RECORDS = 300;
    private static final int RETENTION_DAYS = 7;

    //广播接收器
    private static BroadcastReceiver receiver = new EventReceiver();

    /**
     * Singleton instance, assigned only inside init under the class lock.
     */
    private static EventCache instance;

    /**
     * Sole owner of database access; insertRecord and deleteByIds also use it as their lock, so an
     * insert and a delete never run at the same time.
     */
    private DatabaseHelper dbHelper;

    /**
     * Runs only from init, so at most one helper is opened; a cleanup task is queued on the
     * background worker as soon as the cache exists.
     */
    private EventCache() {
        dbHelper = new DatabaseHelper(AppContextProvider.getContext());
        scheduleCleanup();
    }

    /**
     * 返回缓存对象的数据库帮助对象
     */
    public static DatabaseHelper getHelper(EventCache cache) {
        return cache.dbHelper;
    }

    /**
     * Static entry point to the private insertRecord; it writes synchronously on the calling
     * thread.
     */
    public static void insertEvent(EventCache cache, EventData event) {
        cache.insertRecord(event);
    }

    /**
     * Double-checked creation of the singleton; the receiver is registered on every call, even
     * when the instance already exists.
     */
    public static void init(Context context) {
        if (instance == null) {
            //对类加锁，保证同时刻只有一个线程在修改instance值
            synchronized (EventCache.class) {
                //考虑到多线程情况下instance可能被其他线程更新，因此再检查一次
                if (instance == null) {
                    instance = new EventCache(); //不使用局部变量来new对象，对象的引用已经放在instance中
                }
            }
        }
        //注册广播接收器
        registerReceiver(context);
    }

    /**
     * Falls back to init with the application context, which also registers the receiver.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContextProvider.getAppContext());
        }
        return instance;
    }

    //注册广播接收器
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SecondaryDecoder.decode(new byte[]{}, 144));
        intentFilter.addAction(SecondaryDecoder.decode(new byte[]{}, 130));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 数据库帮助类，进行数据库创建等操作
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_SIZE = null;
        private static final int DB_VERSION = 1;
        private static final String TABLE_SQL = null;

        /**
         * Passes a null cursor factory, so default cursors are used, with schema version 1.
         */
        public DatabaseHelper(Context context) {
            super(context, PrimaryDecoder.decode(new byte[]{}, 162), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //初始化表结构语句
            db.execSQL(SecondaryDecoder.decode(new byte[]{}, 139));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //暂无升级数据结构的需求
        }
    }

    /**
     * 向缓存数据库中新增数据
     */
    public synchronized void insertAsync(final EventData event) {
        //将insert写入数据库动作放到子线程进行
        BackgroundWorker.post(new EventUploadTask(this, event));
    }

    /**
     * Validates, encrypts and inserts one event, then updates the cache-empty flag; the whole step
     * holds the dbHelper lock.
     */
    private void insertRecord(EventData event) {
        synchronized (dbHelper) {
            // Invalid events are logged with their category and dropped without touching the
            // database.
            if (!event.isValid()) {
                Logger.w(SecondaryDecoder.decode(new byte[]{}, 1), SecondaryDecoder.decode(new byte[]{}, 210) + event.getCategory());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            //事件名称
            values.put(PrimaryDecoder.decode(new byte[]{}, 95), event.getEventName());
            //AppId
            values.put(SecondaryDecoder.decode(new byte[]{}, 219), event.getAppId());
            //事件分类
            values.put(SecondaryDecoder.decode(new byte[]{}, 221), event.getCategory());
            values.put(SecondaryDecoder.decode(new byte[]{}, 248), Integer.valueOf(event.getPriority()));
            // The insert time is taken from the wall clock here, not from the event.
            values.put(SecondaryDecoder.decode(new byte[]{}, 10), Long.valueOf(System.currentTimeMillis()));
            // Only the extras JSON is encrypted and stored as the blob; name, app id, category and
            // priority go into plain columns.
            byte[] content = encrypt(event.getExtras().toString());
            // Oversized payloads are rejected after encryption, so the limit applies to ciphertext
            // length: anything over 204800 bytes is logged and never inserted.
            if (content.length > MAX_BLOB_BYTES) {
                Logger.e(PrimaryDecoder.decode(new byte[]{}, 69), PrimaryDecoder.decode(new byte[]{}, 85));
                return;
            }
            values.put(SecondaryDecoder.decode(new byte[]{}, 46), content);
            long insertId = db.insert(SecondaryDecoder.decode(new byte[]{}, 38), null, values);
            Logger.i(SecondaryDecoder.decode(new byte[]{}, 134), PrimaryDecoder.decode(new byte[]{}, 24) + insertId);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up bookkeeping runs only
            // when a row was really written.
            if (insertId != -1) {
                if (Logger.debugEnabled) {
                    Logger.i(SecondaryDecoder.decode(new byte[]{}, 8), PrimaryDecoder.decode(new byte[]{}, 178) + getCount());
                }
                long now = System.currentTimeMillis();
                // Only events of one specific category update the saved timestamp.
                if (PrimaryDecoder.decode(new byte[]{}, 62).equals(event.getCategory())) {
                    PrefsStore.saveTimestamp(now);
                }
                // Any successful insert marks the cache as holding data.
                OneTrackConfig.setCacheEmpty(false);
            }
        }
    }

    //清空表中的全部数据
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(PrimaryDecoder.decode(new byte[]{}, 92), null, null);
            Logger.i(SecondaryDecoder.decode(new byte[]{}, 147), SecondaryDecoder.decode(new byte[]{}, 206));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回缓存数据库中的条目数
    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, PrimaryDecoder.decode(new byte[]{}, 234));
    }

    /**
     * Deletes the given row ids in a single statement and returns how many rows went; null or
     * empty input returns 0 without opening the database.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            int count = 0;
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Capacity is estimated from the first id's digit count plus one separator per
                    // id: ids 1234, 5, 67 give (4 + 1) * 3 + 16 = 31 characters.
                    int capacity = (Long.toString(ids.get(0).longValue()).length() + 1) * ids.size() + 16;
                    StringBuilder sb = new StringBuilder(capacity);
                    sb.append(PrimaryDecoder.decode(new byte[]{}, 75));
                    sb.append(SecondaryDecoder.decode(new byte[]{}, 58)).append(ids.get(0));
                    // Appends each remaining id after a separator; ids are numeric, so the clause
                    // needs no bind arguments.
                    for (int i = 1, n = ids.size(); i < n; i++) {
                        sb.append(PrimaryDecoder.decode(new byte[]{}, 133)).append(ids.get(i));
                    }
                    sb.append(SecondaryDecoder.decode(new byte[]{}, 140));
                    count = db.delete(PrimaryDecoder.decode(new byte[]{}, 135), sb.toString(), null);
                    Logger.i(PrimaryDecoder.decode(new byte[]{115, 56, 87, 103, 122, 114, 114, 51, 108, 118, 105, 90, 47, 112, 118, 112, 10}, 246),
                            SecondaryDecoder.decode(new byte[]{}, 113) + count);
                    // The count is read from the singleton after the delete to reset the
                    // cache-empty flag.
                    long leftCount = getInstance().getCount();
                    //剩余事件为0时设为true
                    OneTrackConfig.setCacheEmpty(leftCount == 0);
                    Logger.i(PrimaryDecoder.decode(new byte[]{56, 89, 102, 105, 106, 80, 105, 49, 49, 76, 114, 98, 118, 78, 109, 114, 10}, 180),
                            SecondaryDecoder.decode(new byte[]{}, 87) + leftCount);
                } catch (Exception e) {
                    Logger.e(PrimaryDecoder.decode(new byte[]{}, 6), SecondaryDecoder.decode(new byte[]{}, 148) + e);
                    // Any failure reports 0 rows deleted.
                    count = 0;
                }
            }
            return count;
        }
    }

    //从缓存中查询事件，将查询的事件贴在一起，然后返回
    public EventBatch queryBatch(int maxPriority) {
        // Collects rows into one batch until the running content length reaches the limit;
        // maxPriority gates only the first row, and a null return means there was nothing to send
        // or an error occurred.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(PrimaryDecoder.decode(new byte[]{}, 229), null, null, null, null, null,
                    PrimaryDecoder.decode(new byte[]{}, 34));
            JSONArray eventArr = new JSONArray();
            int totalBytes = 0, eventCount = 0;
            ArrayList<Long> idsInBatch = new ArrayList<>();
            int idIndex = cursor.getColumnIndex(PrimaryDecoder.decode(new byte[]{}, 33));
            int categoryIndex = cursor.getColumnIndex(SecondaryDecoder.decode(new byte[]{}, 115));
            cursor.getColumnIndex(PrimaryDecoder.decode(new byte[]{}, 162));
            cursor.getColumnIndex(SecondaryDecoder.decode(new byte[]{}, 1));
            int priorityIndex = cursor.getColumnIndex(PrimaryDecoder.decode(new byte[]{}, 2));
            int contentIndex = cursor.getColumnIndex(SecondaryDecoder.decode(new byte[]{}, 211));
            int fileLengthIndex = cursor.getColumnIndex(SecondaryDecoder.decode(new byte[]{}, 97));
            // Only the first row is compared with maxPriority; later rows join the batch whatever
            // their priority.
            boolean isFirstRecord = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(fileLengthIndex);
                cursor.getString(categoryIndex);
                String content = null;
                byte[] cryptoContent = cursor.getBlob(contentIndex);
                if (cryptoContent != null) {
                    content = decrypt(cryptoContent);
                }
                if (isFirstRecord) {
                    //只检查第一条记录的优先级
                    int eventPriority = cursor.getInt(priorityIndex);
                    // For example, with maxPriority 1 and a first row of priority 2, the loop
                    // stops with nothing collected and the method returns null.
                    if (eventPriority > maxPriority) {
                        Logger.i(SecondaryDecoder.decode(new byte[]{}, 57), PrimaryDecoder.decode(new byte[]{}, 160) + maxPriority
                                + SecondaryDecoder.decode(new byte[]{}, 106) + eventPriority);
                        break;
                    }
                    isFirstRecord = false;
                }
                JSONObject eventObj = new JSONObject(content);
                try {
                    eventArr.put(eventObj);
                    idsInBatch.add(id);
                    eventCount += 1;
                } catch (Exception e) {
                    Logger.e(SecondaryDecoder.decode(new byte[]{}, 167), SecondaryDecoder.decode(new byte[]{}, 240), e);
                }
                // Counts characters of the decrypted JSON, and the row that crosses the limit is
                // still included: rows of 200000 and 150000 characters reach 350000, which is at
                // least 307200, so both go in the batch.
                totalBytes += content.length();
                if (totalBytes >= MAX_TOTAL_BYTES) {
                    Logger.i(SecondaryDecoder.decode(new byte[]{}, 80), SecondaryDecoder.decode(new byte[]{}, 75) + totalBytes);
                    break;
                }
            }
            // Nothing collected, for instance because the first row was gated, falls through to
            // the null return.
            if (idsInBatch.size() > 0) {
                boolean isLast = true;
                // When the cursor ran past the last row, every row was read and the batch is
                // marked last.
                if (cursor.isAfterLast()) {
                    Logger.i(SecondaryDecoder.decode(new byte[]{}, 216), PrimaryDecoder.decode(new byte[]{}, 79));
                } else {
                    // Otherwise the priority at the cursor's current row decides whether the batch
                    // counts as last.
                    int eventPriority = cursor.getInt(priorityIndex);
                    isLast = eventPriority > maxPriority;
                }
                return new EventBatch(eventArr, eventCount, idsInBatch, isLast);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.e(SecondaryDecoder.decode(new byte[]{}, 109), SecondaryDecoder.decode(new byte[]{}, 211), e);
            clearAll();
        } catch (Exception e) {
            Logger.i(SecondaryDecoder.decode(new byte[]{}, 23), "", e);
        } finally {
            // The cursor is closed on every path, including the early return with a batch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Queues the old-record cleaner on the background worker; the constructor calls it once.
     */
    public void scheduleCleanup() {
        BackgroundWorker.post(new OldRecordCleaner(this));
    }

    /**
     * Uses the same key derivation as encrypt, the hex form of the seed taken as bytes, so blobs
     * written by encrypt can be read back; the result is decoded with the platform default
     * charset.
     */
    public static String decrypt(byte[] content) {
        byte[] jsonData = AesHelper.decrypt(content, DigestUtils.toHex(Codec.getSeed(), true).getBytes());
        return new String(jsonData);
    }

    //将string进行加密，并转换为byte数组
    public static byte[] encrypt(String content) {
        // The key is recomputed on each call from Codec's seed, so there is no cached key to keep
        // in sync.
        String seed = DigestUtils.toHex(Codec.getSeed(), true);
        return AesHelper.encrypt(content.getBytes(), seed.getBytes());
    }
}
