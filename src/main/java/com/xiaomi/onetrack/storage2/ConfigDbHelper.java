/*
 * SQLiteOpenHelper for a config database at version 1. onCreate runs a single SQL statement the
 * first time the database file is created and then logs it. onUpgrade does nothing.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Helper class for creating the SQLite database.
 */
public class ConfigDbHelper extends SQLiteOpenHelper {



    public static final String COLUMN_TYPE = null;

    private static final String TABLE_NAME = null;


    public static final String COLUMN_NAME = null;
    public static final String COLUMN_DATA = null;

    /**
     * This value is passed to the superclass. Raising it makes SQLite call onUpgrade, and that
     * method as written leaves existing tables and rows untouched.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String COLUMN_COUNT = null;

    public ConfigDbHelper(Context context) {
        // The database name comes from the decoder, and the null factory selects the default
        // cursor factory.
        super(context, StringDecoder.decode(new byte[] {}, 11), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the file is first created, and later opens skip onCreate.
        String createTableSQL = StringDecoder.decode(new byte[] {}, 77);
        db.execSQL(createTableSQL);
        Log.d(PopupDialog.decode(new byte[] {}, 158),
                PopupDialog.decode(new byte[] {}, 161));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final String COLUMN_TIME = null;

    public static final String COLUMN_PRIORITY = null;

    public static final String COLUMN_STATE = null;

    public static final String COLUMN_EXTRA = null;
}
