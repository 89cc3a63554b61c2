/*
 * Keeps a process-wide cache of configuration rows loaded from a local SQLite database, keyed by
 * data tag, and answers typed lookups against the JSON each row carries. Reads go through getEntry
 * or findConfigItem, which call readRowFromDb when a tag is not cached or is flagged in
 * updatedFlags; that query runs on BackgroundWorker while the caller blocks for up to five
 * seconds. Writes run through saveEntries inside one transaction and set each written key's flag
 * to true, so the next read of that key reloads it from the database. Every lookup catches its own
 * exceptions and returns a caller default or a fixed fallback.
 */
package com.xiaomi.onetrack.storage2;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.cache.BackgroundWorker;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ConfigManager {
    /**
     * Percentage used when nothing valid is found; 100 is the top of the 0..100 range that
     * parsePercentage accepts.
     */
    private static final int DEFAULT_VALUE = 100;

    private ConfigDbHelper dbHelper;

    /**
     * Cached records by data tag; written only by readRowFromDb and never cleared here, so a stale
     * entry stays until a reload replaces it.
     */
    private ConcurrentHashMap<String, CacheRecord> configs =
            new ConcurrentHashMap<>();

    /**
     * True after saveEntries writes a key and false after readRowFromDb reloads it; a missing key
     * counts as not updated.
     */
    private ConcurrentHashMap<String, Boolean> updatedFlags =
            new ConcurrentHashMap<>();

    /**
     * Private so the only instance is the one SingletonHolder builds on first use; the database
     * helper is created once from the application context.
     */
    private ConfigManager() {
        Context context = AppContextProvider.getContext();
        dbHelper = new ConfigDbHelper(context);
    }

    private static final String TAG = null;

    /**
     * Returns the optInt value under the StringDecoder2 name only if it lies in 0..100, otherwise
     * 100: 40 gives 40, 150 gives 100, -5 gives 100, and a missing key yields the default 100.
     */
    public static int parsePercentage(JSONObject json) {
        int parsedPercentage = DEFAULT_VALUE;
        try {
            int percentage = json.optInt(StringDecoder2.getValue(new byte[]{}, 86), DEFAULT_VALUE);
            if (percentage >= 0 && percentage <= 100) {
                parsedPercentage = percentage;
            }
        } catch (Exception e) {
            Logger.d(StringDecoder.StringDecoder(new byte[]{}, 65), StringDecoder.StringDecoder(new byte[]{}, 3) + e.getMessage());
        }
        return parsedPercentage;
    }

    // Accessors used by the background tasks.
    public static ConfigDbHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Gives a task outside this instance a route to the private saveEntries.
     */
    public static void writeEntries(ConfigManager manager, ArrayList records) {
        manager.saveEntries(records);
    }

    /**
     * Blocks the caller with no timeout until PreloadTask has finished on BackgroundWorker; a
     * failure or interruption only prints a stack trace.
     */
    public void preloadConfig(String dataTag) {
        PreloadTask task = new PreloadTask(this, dataTag);
        FutureTask<Void> futureTask = new FutureTask<>(task, null);
        BackgroundWorker.post(futureTask);

        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the write happens later on BackgroundWorker, so a read straight after this
     * call may still see the old cached record.
     */
    public void saveEntriesAsync(ArrayList<CacheRecord> records) {
        BackgroundWorker.post(new ConfigSaveTask(this, records));
    }

    /**
     * Upserts each record by key inside one transaction: count matching rows, update if any exist,
     * else insert.
     */
    private void saveEntries(ArrayList<CacheRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Same selection string is reused for the count and the update, with the record key as
            // its only argument.
            String whereClause = StringDecoder.StringDecoder(new byte[]{}, 194);
            for (CacheRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.getValue(new byte[]{}, 111), record.key);
                values.put(StringDecoder.StringDecoder(new byte[]{}, 232), record.timestamp);
                // Optional columns are left out of the values when null, so an update keeps
                // whatever those columns already held.
                if (record.extras != null)
                    values.put(StringDecoder.StringDecoder(new byte[]{}, 44), record.extras.toString());
                if (record.data != null)
                    values.put(StringDecoder.StringDecoder(new byte[]{}, 195), record.data);
                long recordsCount = DatabaseUtils.queryNumEntries(
                        db,
                        StringDecoder2.getValue(new byte[]{}, 154),
                        whereClause,
                        new String[] {record.key});
                // A count above zero means the key already has a row; if the selection matched
                // several, the update changes all of them.
                if (recordsCount > 0) {
                    int rows = db.update(StringDecoder2.getValue(new byte[]{}, 134), values, whereClause, new String[] {record.key});
                    Logger.d(StringDecoder.StringDecoder(new byte[]{}, 115), StringDecoder2.getValue(new byte[]{}, 17) + rows);
                } else {
                    long rowId = db.insert(StringDecoder2.getValue(new byte[]{}, 138), null, values);
                    Logger.d(StringDecoder2.getValue(new byte[]{}, 182), StringDecoder2.getValue(new byte[]{}, 188) + rowId);
                }
                // Marks the key so the next getEntry or findConfigItem reloads it rather than
                // trusting the cache.
                updatedFlags.put(record.key, true);
            }
            // Reached only when every record was written; without it endTransaction rolls the
            // whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(StringDecoder.StringDecoder(new byte[]{}, 91),
                    StringDecoder.StringDecoder(new byte[]{}, 211), e);
        } finally {
            try {
                // db stays null if getWritableDatabase threw, and then there is no transaction to
                // end.
                if (db != null)
                    db.endTransaction();
            } catch (Exception e1) {
                Logger.e(StringDecoder.StringDecoder(new byte[]{}, 57),
                        StringDecoder.StringDecoder(new byte[]{}, 45) + e1);
            }
        }
    }

    /**
     * Holder idiom: the JVM initialises instance once, when get is first called, with no explicit
     * locking.
     */
    public static class SingletonHolder {
        private final static ConfigManager instance = new ConfigManager();

        private SingletonHolder() {}

        public static ConfigManager get() {
            return instance;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Returns v when no item matches, or when getInt throws because the key is absent or not
     * numeric; with item {x:"a"} and key x the default comes back.
     */
    public int getInt(String moduleName, String algKey, String key, int v) {
        try {
            JSONObject obj = findConfigItem(moduleName, algKey);
            if (obj != null) {
                return obj.getInt(key);
            } else {
                Logger.d(StringDecoder2.getValue(new byte[]{}, 241), StringDecoder.StringDecoder(new byte[]{}, 27));
                return v;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 94),
                    StringDecoder.StringDecoder(new byte[]{}, 18) + e.toString());
            return v;
        }
    }

    public long getLong(String moduleName, String algKey, String key, long v) {
        try {
            JSONObject obj = findConfigItem(moduleName, algKey);
            if (obj != null) {
                return obj.getLong(key);
            } else {
                Logger.d(StringDecoder2.getValue(new byte[]{}, 13), StringDecoder.StringDecoder(new byte[]{}, 65));
                return v;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 41),
                    StringDecoder.StringDecoder(new byte[]{}, 108) + e.toString());
            return v;
        }
    }

    public double getDouble(String moduleName, String algKey, String key, double v) {
        try {
            JSONObject obj = findConfigItem(moduleName, algKey);
            if (obj != null) {
                return obj.getDouble(key);
            } else {
                Logger.d(StringDecoder2.getValue(new byte[]{}, 30), StringDecoder.StringDecoder(new byte[]{}, 15));
                return v;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.StringDecoder(new byte[]{}, 113),
                    StringDecoder.StringDecoder(new byte[]{}, 5) + e.toString());
            return v;
        }
    }

    public String getString(String moduleName, String algKey, String key, String v) {
        try {
            JSONObject obj = findConfigItem(moduleName, algKey);
            if (obj != null) {
                return obj.getString(key);
            } else {
                Logger.d(StringDecoder.StringDecoder(new byte[]{}, 71), StringDecoder2.getValue(new byte[]{}, 80));
                return v;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 129), StringDecoder.StringDecoder(new byte[]{}, 50) + e.toString());
            return v;
        }
    }

    /**
     * Same fallback rules as getInt; a value getBoolean cannot coerce, such as a number, throws
     * and yields v.
     */
    public boolean getBoolean(String moduleName, String algKey, String key, boolean v) {
        try {
            JSONObject obj = findConfigItem(moduleName, algKey);
            if (obj == null) {
                Logger.d(StringDecoder.StringDecoder(new byte[]{}, 2), StringDecoder.StringDecoder(new byte[]{}, 38));
                return v;
            }
            return obj.getBoolean(key);
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 77), StringDecoder.StringDecoder(new byte[]{}, 229) + e.toString());
            return v;
        }
    }

    /**
     * False unless the record's extras contain algKey; optBoolean also gives false for values it
     * cannot read as a boolean.
     */
    public boolean isEnabled(String configName, String algKey) {
        try {
            CacheRecord record = getEntry(configName);
            if (record != null) {
                if (record.extras != null && record.extras.has(algKey)) {
                    return record.extras.optBoolean(algKey);
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 137),
                    StringDecoder.StringDecoder(new byte[]{}, 27) + e.toString());
        }
        return false;
    }

    /**
     * Returns the first element of the extras array whose StringDecoder2 field equals algKey, or
     * null when either argument is empty or nothing matches.
     */
    private JSONObject findConfigItem(String configName, String algKey) {
        if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(algKey))
            return null;

        try {
            // Reload when not cached or when saveEntries flagged the key; if the reload fails the
            // old cached record, if any, is still used.
            if (configs.get(configName) == null ||
                    (updatedFlags.containsKey(configName) && updatedFlags.get(configName))) {
                readRowFromDb(configName);
            }

            CacheRecord record = configs.get(configName);
            if (record != null && record.extras != null) {
                JSONArray items = record.extras.optJSONArray(StringDecoder.StringDecoder(new byte[]{}, 6));
                if (items != null) {
                    for (int x = 0; x < items.length(); x++) {
                        // An element that is not a JSON object throws here, which ends the scan
                        // and returns null even if a later element would match.
                        JSONObject item = items.getJSONObject(x);

                        if (TextUtils.equals(algKey, item.optString(StringDecoder2.getValue(new byte[]{}, 22)))) {
                            if (Logger.debugEnabled) {
                                Logger.d(StringDecoder2.getValue(new byte[]{}, 45), StringDecoder2.getValue(new byte[]{}, 93) + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.StringDecoder(new byte[]{}, 120), StringDecoder2.getValue(new byte[]{}, 70) + e.toString());
        }
        return null;
    }

    /**
     * Returns "" only when there is no record; a record saved without data returns its null data
     * field.
     */
    public String getValue(String dataTag) {
        CacheRecord e = getEntry(dataTag);
        if (e != null) {
            return e.data;
        }
        return "";
    }

    /**
     * Item-level value first, record-level percentage second, 100 last; unlike parsePercentage the
     * item value is not range-checked.
     */
    public long getPercentage(String dataTag, String algKey) {
        if (TextUtils.isEmpty(dataTag)) {
            return DEFAULT_VALUE;
        }

        try {
            // Loads only when absent; the getInt call below still reloads a flagged key through
            // findConfigItem.
            if (configs.get(dataTag) == null) {
                readRowFromDb(dataTag);
            }

            if (configs.get(dataTag) != null) {
                int tv = getInt(dataTag, algKey, StringDecoder.StringDecoder(new byte[]{}, 86), -1);
                // -1 covers both a missing item or field and an item that stores -1; with no item
                // and a record percentage of 25, the result is 25.
                if (tv == -1) {
                    CacheRecord e = configs.get(dataTag);
                    if (e != null) {
                        Logger.d(StringDecoder.StringDecoder(new byte[]{}, 140), StringDecoder2.getValue(new byte[]{}, 42) + e.percentage);
                        return e.percentage;
                    }
                }

                Logger.d(StringDecoder.StringDecoder(new byte[]{}, 117), StringDecoder.StringDecoder(new byte[]{}, 246) + tv);
                return tv;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 91), StringDecoder2.getValue(new byte[]{}, 52) + e.toString());
        }

        Logger.d(StringDecoder2.getValue(new byte[]{}, 226), StringDecoder.StringDecoder(new byte[]{}, 22));
        return DEFAULT_VALUE;
    }

    /**
     * Applies the same reload rule as findConfigItem, then returns whatever the cache holds, which
     * may be null or a stale record.
     */
    public CacheRecord getEntry(String dataTag) {
        Logger.d(StringDecoder.StringDecoder(new byte[]{}, 55), StringDecoder.StringDecoder(new byte[]{}, 32) + dataTag);
        if (TextUtils.isEmpty(dataTag))
            return null;

        Logger.d(StringDecoder.StringDecoder(new byte[]{}, 225), StringDecoder.StringDecoder(new byte[]{}, 5) + updatedFlags + StringDecoder.StringDecoder(new byte[]{}, 48) + String.valueOf(configs.get(dataTag)));
        try {
            if (configs.get(dataTag) == null ||
                    (updatedFlags.containsKey(dataTag) && updatedFlags.get(dataTag)))
                readRowFromDb(dataTag);
        } catch (Exception e) {
            Logger.e(StringDecoder2.getValue(new byte[]{}, 54), StringDecoder2.getValue(new byte[]{}, 24) + e.getMessage());
        }
        return configs.get(dataTag);
    }

    /**
     * Replaces the cache entry only when the query returns a record; a null result, timeout or
     * failure leaves the cache and flag as they were.
     */
    public void readRowFromDb(String dataTag) {
        RecordQueryTask task = new RecordQueryTask(this, dataTag);
        FutureTask<CacheRecord> futureTask = new FutureTask<>(task);
        BackgroundWorker.post(futureTask);

        try {
            // Waits at most five seconds, so callers on any thread block up to that long; the task
            // keeps running after a timeout.
            CacheRecord entry = futureTask.get(5, TimeUnit.SECONDS);

            if (entry != null) {
                configs.put(dataTag, entry);
                updatedFlags.put(dataTag, false);

                if (Logger.debugEnabled) {
                    Logger.d(StringDecoder2.getValue(new byte[]{}, 41), StringDecoder2.getValue(new byte[]{}, 244) + dataTag
                                        + StringDecoder.StringDecoder(new byte[]{}, 183)
                                        + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.StringDecoder(new byte[]{}, 211), StringDecoder.StringDecoder(new byte[]{}, 96) + e.toString());
        }
    }

    /**
     * optString gives "" when the key is absent, the same value as when there is no record or no
     * extras.
     */
    public String getExtraString(String configName) {
        CacheRecord record = getEntry(configName);
        if (record != null) {
            if (record.extras != null) {
                return record.extras.optString(StringDecoder2.getValue(new byte[]{}, 165));
            }
        }
        return "";
    }

    /**
     * optInt gives 0 when the key is absent or not numeric, the same value as when there is no
     * record or no extras.
     */
    public int getExtraInt(String configName) {
        CacheRecord record = getEntry(configName);
        if (record != null) {
            if (record.extras != null) {
                return record.extras.optInt(StringDecoder2.getValue(new byte[]{}, 132));
            }
        }
        return 0;
    }

}
