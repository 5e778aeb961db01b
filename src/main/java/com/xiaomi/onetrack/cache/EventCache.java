/*
 * Stores tracking events in one SQLite table behind a lazily created singleton, encrypting each
 * payload with a key derived from Codec and decrypting it when rows are read back in batches.
 * Writes start at addEvent, which posts an EventSaveTask to TaskThread, while insertEvent does the
 * actual insert and holds the helper's monitor. queryEvents walks rows in a fixed sort order,
 * stops at a size cap and returns an UploadRecord carrying the row ids, which deleteEvents accepts
 * for removal. Inserts and deletes both update SettingsHelper's initialized flag, and constructing
 * the singleton queues an ExpiredRecordCleaner on TaskThread.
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

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.CipherUtils;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cache for events that have not been uploaded.
 * Events are encrypted before saving and decrypted when read.
 */
public class EventCache {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 78);

    /**
     * Per-event cap of 200 * 1024 = 204800 bytes, compared in insertEvent against the encrypted
     * payload, so an event whose ciphertext is larger is logged and never stored.
     */
    private static final int MAX_EVENT_BYTES = 200 * 1024; // 200K
    /**
     * Soft cap of 307200 per batch in queryEvents, compared against the summed decrypted string
     * lengths after each row is added, so a batch can overshoot by up to one event.
     */
    private static final int MAX_BATCH_BYTES = 300 * 1024; // 300K
    private static final int MAX_ROWS = 200 + 100;
    private static final String EVENT_TABLE = Base64DecryptUtils.decrypt(new byte[]{}, 152);

    private EventCacheHelper helper;
    private static EventCache instance = null;

    private static final int EXPIRE_DAYS = 7;

    /**
     * Uses AppContext.getContext() rather than the context passed to init; registerTask then
     * queues expired-record cleanup once for each instance created.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        helper = new EventCacheHelper(context);
        registerTask();
    }

    public static EventCacheHelper getHelper(EventCache eventCache) {
        return eventCache.helper;
    }

    /**
     * The instance is created at most once under the class lock, but registerReceiver runs on
     * every call, not only when the instance is first created.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * A single shared receiver object is used for every registration made by registerReceiver.
     */
    private static BroadcastReceiver receiver = new AppEventHub();

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 102));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 34));
        context.registerReceiver(receiver, filter);
    }

    /**
     * When no instance exists this goes through init with the application context, so it also
     * registers the receiver.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }


    /**
     * The schema is created by a single statement in onCreate; the version stays 1 and onUpgrade
     * does nothing, so the table is never migrated.
     */
    public static class EventCacheHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_CREATED_AT = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_SESSION_ID = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PAYLOAD = null;

        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;


        public EventCacheHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 195), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, on
            // the first getWritableDatabase or getReadableDatabase.
            String createTableSql = HexDecryptUtils.decrypt(new byte[]{}, 126);
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    // delete all caches
    private void deleteAll() {
        // A null where clause deletes every row; errors are printed rather than thrown, and
        // queryEvents uses this to wipe the table when a blob is too large to read.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 68), null, null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 180));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts every row without taking the helper lock; insertEvent and deleteEvents call it while
     * they already hold that lock.
     */
    public long getCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 64));
        return count;
    }

    /**
     * Static entry point that forwards to the private insertEvent.
     */
    public static void saveEvent(EventCache eventCache, TrackEvent event) {
        eventCache.insertEvent(event);
    }

    private void insertEvent(TrackEvent event) {
        // Locking on helper serializes this insert with deleteEvents, which locks the same object;
        // queryEvents takes no lock.
        synchronized (helper) {
            // Invalid events are logged with their session id and dropped before the database is
            // opened.
            if (!event.isValid()) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                        HexDecryptUtils.decrypt(new byte[]{}, 228) +
                        event.getSessionId());
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 145), event.getEventName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), event.getAppId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 228), event.getSessionId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), event.getType2());
            // The stored time is the wall-clock time of the insert, not a time taken from the
            // event itself.
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 70), System.currentTimeMillis());

            // The payload is serialized with toString and then encrypted, so the size limit
            // applies to the ciphertext length.
            byte[] bytes = encrypt(event.getPayload().toString());
            if (bytes.length > MAX_EVENT_BYTES) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                        Base64DecryptUtils.decrypt(new byte[]{}, 182));
                return;
            }

            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), bytes);

            // SQLiteDatabase.insert returns the new row id, or -1 on failure, in which case the
            // follow-up steps below are skipped.
            long ret = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 25), null, values);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 98) + ret);

            // already inserted to db
            if (ret != -1) {
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 42) + getCount());
                }

                long date = System.currentTimeMillis();

                // equals is called on the decrypted constant, so a null session id simply does not
                // match; only a matching session id updates the last event time.
                if (HexDecryptUtils.decrypt(new byte[]{}, 102).equals(event.getSessionId())) {
                    PrefsUtils.setLastEventTime(date);
                }

                // Every successful insert clears the initialized flag; only deleteEvents sets it
                // back, and only when the table becomes empty.
                SettingsHelper.setInitialized(false);
            }

        }
    }

    /**
     * The lock guards only the post; the row is written later on TaskThread, so this returns
     * before the event exists in the database.
     */
    public synchronized void addEvent(TrackEvent event) {
        TaskThread.post(new EventSaveTask(this, event));
    }

    // query records
    public UploadRecord queryEvents(int maxPriority) {
        // The sort order decides which row comes first, and only that first row's priority is
        // checked against maxPriority.
        String sortOrder = HexDecryptUtils.decrypt(new byte[]{}, 150);
        Cursor cursor = null;

        try {
            cursor = helper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 58), null, null, null, null, null, sortOrder);
            int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 20));
            int eventIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 170));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 192));
            int priorityIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            int payloadIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 46));
            int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 71));

            JSONArray array = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int size = 0;
            int count = 0;
            boolean isFirst = true;

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long timestamp = cursor.getLong(timeIndex);
                String eventName = cursor.getString(eventIndex);

                byte[] encrypted = cursor.getBlob(payloadIndex);
                String eventStr = null;
                if (encrypted != null) {
                    // Decryption runs outside the per-row try, so an exception here ends the whole
                    // query through the outer catch and the method returns null.
                    eventStr = decrypt(encrypted);
                }

                // priority check
                if (isFirst) {
                    // If the first row's priority is above maxPriority, no batch is returned; for
                    // example, with maxPriority 1 and a first row of priority 2 the result is null
                    // even if later rows have priority 0.
                    int priority = cursor.getInt(priorityIndex);
                    if (priority > maxPriority) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 97) + maxPriority + Base64DecryptUtils.decrypt(new byte[]{}, 82) + priority);
                        return null;
                    }

                    isFirst = false;
                }

                // a payload that is missing or not valid JSON is skipped
                try {
                    JSONObject event = new JSONObject(eventStr);
                    array.put(event);
                    ids.add(id);
                    count++;
                    // Size counts characters of the decrypted JSON string, not bytes.
                    size += eventStr.length();
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 201), e);
                }

                // Example: rows of 250000 and 100000 characters give a size of 350000 after the
                // second row, which is at least 307200, so the loop breaks with both rows
                // included.
                if (size >= MAX_BATCH_BYTES) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 53) + size);
                    break;
                }
            }

            // When no row parsed as JSON, control falls through and the method returns null.
            if (ids.size() > 0) {
                boolean hasMore = false;

                // After the rows run out the cursor is past the last row and hasMore is set to
                // true; after a size-cap break the cursor still sits on the last added row, and
                // hasMore is true only if that row's priority exceeds maxPriority.
                if (cursor.isAfterLast()) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 216));

                    hasMore = true;
                } else {
                    int priority = cursor.getInt(priorityIndex);
                    if (priority > maxPriority) {
                        hasMore = true;
                    }
                }

            return new UploadRecord(array, count, ids, hasMore);
            }
        } catch (SQLiteBlobTooBigException e) {
            // A blob too large for the cursor window causes the whole table to be wiped with
            // deleteAll, after which the method returns null.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 81), e);
            deleteAll();
        } catch (Exception e) {
            // Any other failure is logged only at debug level and yields null.
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void registerTask() {
        TaskThread.post(new ExpiredRecordCleaner(this));
    }

    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (helper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                int length = (Long.toString(ids.get(0))).length() + 1;
                String TABLE = HexDecryptUtils.decrypt(new byte[]{}, 128);
                // Starting capacity is 16 + (digits of the first id + 1) * count; for example,
                // first id 12345 with 10 ids gives 16 + 6 * 10 = 76, and the builder grows past
                // this if needed.
                StringBuilder sb = new StringBuilder(16 + length * (ids.size()));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 40))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 161))
                        .append(ids.get(0));

                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    // Each id is a long appended as decimal text, so only digits and a possible
                    // minus sign enter the clause between the separators.
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 98)).append(ids.get(i));
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                String whereClause = sb.toString();

                int deleted = db.delete(TABLE, whereClause, null);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                        Base64DecryptUtils.decrypt(new byte[]{}, 199) + deleted);

                // The count is taken through the singleton's helper, not necessarily this
                // object's, and a result of zero marks settings as initialized.
                long count = getInstance().getCount();
                SettingsHelper.setInitialized(count == 0);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 137),
                        HexDecryptUtils.decrypt(new byte[]{}, 126) + count);

                return deleted;
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                        HexDecryptUtils.decrypt(new byte[]{}, 237) + e);
            }
            return 0;
        }
    }

    public static byte[] encrypt(String raw) {
        // The key is the hex text of Codec.getKey(), recomputed on every call; decrypt derives it
        // the same way, so rows stay readable only while Codec returns the same key.
        String keyString = DigestUtils.toHex(Codec.getKey(), true);

        // String.getBytes and new String in decrypt use the platform default charset on both
        // sides.
        return CipherUtils.encrypt(raw.getBytes(), keyString.getBytes());
    }

    public static String decrypt(byte[] data) {
        String keyString = DigestUtils.toHex(Codec.getKey(), true);

        byte[] decrypted = CipherUtils.decrypt(data, keyString.getBytes());

        return new String(decrypted);
    }

    /** 文件缓存的一行：gzip 压缩（与上传同一压缩）。 */
    public static byte[] compress(String raw) {
        // Uses the same gzip routine as EventUploader.
        return EventUploader.compressGzip(raw);
    }

    public static String decompress(byte[] data) {
        // The stream is read to the end and decoded as UTF-8, and try-with-resources closes it;
        // any failure, including bad gzip data or null input, returns null.
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            return new String(com.xiaomi.onetrack.util.HexUtils.readBytes(in), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
