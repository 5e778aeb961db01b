/*
 * Deletes the rows matching one key from a table in the database that belongs to the given
 * ConfigManager.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 根据 key 删除数据库中对应的数据;
 */
public class RowDeleteTask implements Runnable {

    public final ConfigManager host;
    public final String key;

    public RowDeleteTask(ConfigManager configManager, String str) {
        this.host = configManager;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager.getDbHelper(this.host).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 172);
            // The key is passed as a bound argument rather than written into the clause, so its
            // characters need no escaping. Any failure, including one while opening the database,
            // is only printed.
            writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 218), whereClause, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
