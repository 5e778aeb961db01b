/*
 * Queues report events in a SQLite table and sends them to ConfigManager's remoteUrl as JSON
 * arrays. initDb must run first; before that insertRecord, getPendingCount and uploadPending
 * return without doing anything. uploadPending runs one batch on the ExecutorManager pool, deletes
 * its rows only after an HTTP 200, and keeps them on failure. sendEvent sends one event directly
 * and inserts it when that fails, so it joins a later batch.
 */
package app.data.local.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.download.task.ExecutorManager;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResult;
import app.network.client.ConfigManager;
import app.util2.DebugLog;

/**
 * 功能：事件的 SQLite 缓存与上传：insertRecord 入库，uploadPending 在后台把待传事件按批 POST 到上报服务器
 * （ConfigManager.remoteUrl），成功（HTTP 200）后删除已发送的行，失败的行留待下次；sendEvent 直接发送一条，失败时入库。
 */
public final class ReportUploader {
    private static final String TAG = "ReportUploader";
    private static final String TABLE = "report_events";
    /**
     * Rows per upload; each uploadPending call sends at most this many, so a backlog of 250 rows
     * needs three calls.
     */
    private static final int BATCH = 100;

    private static ReportUploader instance;

    private SQLiteOpenHelper helper;
    private boolean uploading;

    public static synchronized ReportUploader getInstance() {
        if (instance == null) {
            instance = new ReportUploader();
        }
        return instance;
    }

    public synchronized void initDb(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "report_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertRecord(String type, String data) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized int getPendingCount() {
        if (helper == null) {
            return 0;
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void uploadPending() {
        // The check and the set happen together under the lock, so two callers cannot both start a
        // batch.
        synchronized (this) {
            if (helper == null || uploading) {
                return;
            }
            uploading = true;
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadBatch();
                } finally {
                    // Cleared in finally so a failing batch does not block later uploads.
                    synchronized (ReportUploader.this) {
                        uploading = false;
                    }
                }
            }
        });
    }

    private void uploadBatch() {
        List<Long> ids = new ArrayList<>();
        JSONArray events = new JSONArray();
        // Rows are read oldest first under the lock and their ids kept, so only what was sent is
        // deleted; rows inserted during the POST wait for the next batch.
        synchronized (this) {
            Cursor cursor = helper.getReadableDatabase().rawQuery(
                    "SELECT id, data FROM " + TABLE + " ORDER BY id LIMIT ?", new String[]{String.valueOf(BATCH)});
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    events.put(toJson(cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        // An empty table or a failed POST leaves every row in place for a later try.
        if (ids.isEmpty() || !post(events)) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (Long id : ids) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    /** 直接发送一条事件；发送失败时入库，随下一批上传。 */
    public void sendEvent(final String type, Map<String, Object> data) {
        final String json = new JSONObject(data).toString();
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!post(new JSONArray().put(toJson(json)))) {
                    insertRecord(type, json);
                }
            }
        });
    }

    /**
     * Data that parses as a JSON object is sent as a nested object; anything else is sent as a
     * plain string element.
     */
    private static Object toJson(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return data;
        }
    }

    private static boolean post(JSONArray events) {
        String url = ConfigManager.getInstance().remoteUrl;
        // With no report URL the send counts as failed, so batch rows stay stored and sendEvent
        // falls back to inserting.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpResult result = HttpClientManager.getInstance().postJson(url, events.toString());
        DebugLog.i(TAG, "upload " + events.length() + " -> " + result.getStatusCode());
        // Only status 200 counts as success; any other code, including other 2xx codes, leaves the
        // rows in the table.
        return result.getStatusCode() == 200;
    }
}
