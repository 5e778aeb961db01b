/*
 * Opens the SQLite database for this package's configuration data and creates its schema the first
 * time the file is opened; other classes get it through ConfigManager.getDbHelper and work on its
 * rows directly.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 数据库帮助类，负责建表;
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = null;
    /**
     * SQLiteOpenHelper stores this number in the database file, so raising it makes Android call
     * onUpgrade instead of onCreate on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    public EventDatabaseHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 243), null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file does not exist yet, so changing the
     * statement here leaves databases that were already created untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 39));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade needed for version 1
    }

    public static final String TABLE_A = null;
    public static final String TABLE_B = null;
    public static final String TABLE_C = null;
    public static final String TABLE_D = null;
    public static final String TABLE_E = null;
    public static final String TABLE_F = null;
    public static final String TABLE_G = null;
    public static final String TABLE_H = null;
}
