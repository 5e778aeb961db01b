/*
 * Stores tracking events in a local SQLite table and hands them out in batches. One lazily created
 * instance owns a DatabaseHelper. Every write or query method locks on that helper, so inserts,
 * id-based deletions, status updates, batch reads and expiry cleanup never overlap. getRowCount
 * (used for debug logging inside those locks) and clearTable (called from inside queryEvents) take
 * no lock of their own. New events are posted through execute to TaskExecutor and reach the table
 * through the static insertEvent bridge to the private insert. Construction also posts an
 * ExpiredDataCleaner task that receives this instance.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.scheduler.EventBatch;
import com.xiaomi.onetrack.thread.TaskExecutor;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventDatabase {
    private static final String TAG = null;
    private static final int MAX_CURSOR_WINDOW_SIZE = 200 * 1024;
    /**
     * Has the same value as the literal batch cap of 100 that queryEvents checks.
     */
    private static final int MAX_QUERY_COUNT = 100;
    /**
     * Bound as the only selection argument in deleteExpired, as the string "4".
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int RETRY_DELAY = 5 * 60;
    private static final String ORDER_BY = null;
    private static final int EXPIRE_DAYS = 7;
    /**
     * Set once by init and read by getInstance without taking the class lock.
     */
    private static EventDatabase instance;
    /**
     * Serves both as the gateway to the SQLite file and as the monitor that serialises every
     * database operation of this class.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Private, so init is the only way to create the instance. The cleanup task is posted here,
     * which happens exactly once per created instance.
     */
    private EventDatabase() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        registerCallback();
    }

    /**
     * Static accessor that lets code outside this class reach the helper of a given instance.
     */
    public static DatabaseHelper getDbHelper(EventDatabase eventDatabase) {
        return eventDatabase.dbHelper;
    }

    /**
     * Static bridge to the private insert. Returns the new row id, or -1 when the record is
     * invalid or the insert fails.
     */
    public static long insertEvent(EventDatabase eventDatabase, EventRecord eventRecord) {
        return eventDatabase.insert(eventRecord);
    }

    /**
     * Creates the instance from the application context on first use. After that, it returns the
     * same object on every call.
     */
    public static EventDatabase getInstance() {
        if (null == instance) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * still build only one instance.
     */
    public static void init(Context context) {
        if (null == instance) {
            synchronized (EventDatabase.class) {
                if (null == instance) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Runs no database work on the calling thread; the insert happens later on the executor. A
     * failure to post is only logged, so the event is dropped without reaching the caller.
     */
    public void execute(TrackEvent trackEvent) {
        try {
            TaskExecutor.post(new InsertEventTask(this, trackEvent));
        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 44) + e.getMessage());
        }
    }

    /**
     * Writes one row built from the record's app id, package name, event name, timestamp and data.
     * Holding the helper lock keeps the write from interleaving with batch reads or deletions.
     */
    private long insert(EventRecord eventRecord) {
        synchronized (this.dbHelper) {
            try {
                // Invalid records are rejected before any database is opened, giving the same -1
                // result as a failed insert.
                if (!eventRecord.isValid()) {
                    Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 114) + eventRecord.getEventName());
                    return -1;
                }
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 49), eventRecord.getAppId());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), eventRecord.getPackageName());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 77), eventRecord.getEventName());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), Long.valueOf(eventRecord.getTimestamp()));
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), eventRecord.getData());
                // SQLiteDatabase.insert reports its own failures by returning -1, so callers see
                // the same value here as from the rejected or thrown cases.
                long insert = writableDatabase.insert(HexDecryptUtils.decrypt(new byte[]{}, 70), null, contentValues);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{30, 122, 55, 88, 54, 95, 43, 68, 54, 123, 26, 116, 21, 114, 23, 101}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 84) + insert);
                // The row count costs an extra COUNT query, so it is only run when debug logging
                // is on.
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 164) + getRowCount());
                }
                return insert;
            } catch (Throwable e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 211) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Removes all rows whose ids are listed, using one delete with a where clause built from the
     * ids. Returns the number of rows removed, or 0 for null, empty or failing input.
     */
    public int deleteByIds(ArrayList<Integer> arrayList) {
        synchronized (this.dbHelper) {
            // The early return matters because the capacity estimate below reads the first
            // element.
            if (null == arrayList || arrayList.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                // The capacity is a guess based on the first id's digit count plus one separator
                // per id, plus 16. For example, ids [12, 345, 7] give (2+1)*3+16 = 25 chars. The
                // StringBuilder grows if longer ids exceed it.
                StringBuilder sb = new StringBuilder((Long.toString(arrayList.get(0).intValue()).length() + 1) * arrayList.size() + 16);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 249));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 252));
                sb.append(arrayList.get(0));
                int size = arrayList.size();
                // The first id is appended without a separator, so each later id gets a separator
                // in front of it.
                for (int i = 1; i < size; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 11));
                    sb.append(arrayList.get(i));
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 57));
                // Ids are written directly into the clause as integers, so no selection arguments
                // are passed.
                int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 253), sb.toString(), null);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 64) + delete);
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 177) + getRowCount());
                }
                return delete;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 209) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one SQL statement per id inside a single transaction, so either all ids are updated or,
     * on any failure, none are. Returns nothing; errors are only logged.
     */
    public void updateStatus(ArrayList<Integer> arrayList) {
        synchronized (this.dbHelper) {
            try {
                // Null or empty lists return before a database or transaction is opened.
                if (null == arrayList || arrayList.size() <= 0) {
                    return;
                }
                HexDecryptUtils.decrypt(new byte[]{}, 236);
                SQLiteDatabase database = null;
                try {
                    try {
                        database = this.dbHelper.getWritableDatabase();
                        // Without setTransactionSuccessful, the endTransaction calls below roll
                        // back every statement run so far.
                        database.beginTransaction();
                        for (Integer id : arrayList) {
                            int intValue = id;
                            database.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 144), Integer.valueOf(intValue)));
                        }
                        // Reached only after every id's statement ran, which makes the commit
                        // all-or-nothing.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage());
                        if (null != database) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception e2) {
                                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 98) + e2.getMessage());
                            }
                        }
                        return;
                    }
                } catch (Throwable th) {
                    if (null != database) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e2) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 150) + e2.getMessage());
                        }
                    }
                    throw th;
                }
                // Success path: ending the transaction commits it. The database is then closed, so
                // the helper opens it again on the next call.
                if (null != database) {
                    try {
                        database.endTransaction();
                        database.close();
                    } catch (Exception e) {
                        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 53) + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 237) + e.getMessage());
            }
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries on the readable database, without taking the
     * helper lock.
     */
    public long getRowCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 250));
    }

    /**
     * Scans the whole table in query order and keeps only rows that isRetryDue accepts, stopping
     * at 100 records. Returns null when the read fails.
     */
    public EventBatch queryEvents() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
                String tableName = Base64DecryptUtils.decrypt(new byte[]{}, 231);
                String orderBy = HexDecryptUtils.decrypt(new byte[]{}, 93);
                // No selection or limit is passed; filtering by retry state happens row by row in
                // Java.
                cursor = readableDatabase.query(tableName, null, null, null, null, null, orderBy);
                int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 200));
                int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 239));
                int appIdIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                int retryCountIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                ArrayList records = new ArrayList<>();
                // A single clock reading is taken so every row in the scan is judged against the
                // same moment.
                long currentTimeMillis = System.currentTimeMillis();
                int count = 0;
                // Rows that are not yet due are skipped and do not count toward the cap, so a full
                // batch can need more than 100 rows read.
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    int retryCount = cursor.getInt(retryCountIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    // Only app id, type, timestamp and retry count are copied into each record.
                    if (isRetryDue(currentTimeMillis, timestamp, retryCount)) {
                        int type = cursor.getInt(typeIndex);
                        String string = cursor.getString(appIdIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setAppId(string);
                        eventRecord.setType(type);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setRetryCount(retryCount);
                        records.add(eventRecord);
                        count++;
                        // When this break fires, the cursor still sits on the row just read, even
                        // if it is the table's last row.
                        if (count >= 100) {
                            break;
                        }
                    }
                }
                // false only when the batch is full and more rows are left in the cursor
                boolean reachedEnd;
                // An empty result counts as the end of the data, and so does a scan that ran past
                // the last row. Only a batch stopped by the cap reports false.
                if (records.size() > 0) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 34) + records.size());
                    if (cursor.isAfterLast()) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{106, 43, 117, 109, 121, 97, 102, 79, 117, 116, 87, 110, 54, 111, 118, 108, 104, 79, 79, 71, 57, 65, 61, 61, 10}, 206), HexDecryptUtils.decrypt(new byte[]{}, 131));
                        reachedEnd = true;
                    } else {
                        reachedEnd = false;
                    }
                } else {
                    reachedEnd = true;
                }
                // The count passed here always equals records.size().
                return new EventBatch(count, records, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                // a row no longer fits into the cursor window, so the stored events are dropped
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 99), e);
                // Deletes every stored event, not just the oversized row, and the caller gets null
                // instead of a batch.
                clearTable();
                return null;
            } catch (Exception e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 153), "", e);
                return null;
            } finally {
                // The cursor is closed on every path, including the null returns from the catch
                // blocks.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Removes all rows with a null where clause. It takes no lock itself and relies on its caller,
     * queryEvents, holding the helper lock.
     */
    private void clearTable() {
        try {
            this.dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 235), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 143));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor, so each new instance schedules one ExpiredDataCleaner task.
     */
    public void registerCallback() {
        TaskExecutor.post(new ExpiredDataCleaner(this));
    }

    /**
     * First checks, with a query, whether any rows match the selection bound to the retry limit.
     * It runs the delete with the same selection and argument only when some rows match.
     */
    public void deleteExpired() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                    String selection = HexDecryptUtils.decrypt(new byte[]{}, 173);
                    // Long.toString turns the limit 4 into the string argument "4" that SQLite
                    // binds in place of the placeholder.
                    String[] selectionArgs = {Long.toString(MAX_RETRY_COUNT)};
                    cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 34), new String[]{}, selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 24));
                    // An empty match skips the delete but still reaches the debug row count below.
                    if (cursor.getCount() != 0) {
                        int delete = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 91), selection, selectionArgs);
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 69) + delete);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 71) + getRowCount());
                    }
                    // The cursor is closed on the success path, in the Exception handler and
                    // before any other Throwable is rethrown.
                    if (null != cursor) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 159) + e);
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                if (null != cursor) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    // Events without retries are always due; retried ones wait an interval that depends on
    // the retry count, and from the fourth retry on they are no longer sent.
    public boolean isRetryDue(long j, long j2, int i) {
        // Zero or negative retry counts bypass the time check entirely.
        if (i <= 0) {
            return true;
        }
        if (i < 4) {
            // The interval is looked up by retry count minus one. For example, a record retried
            // twice is due once the gap reaches getUploadInterval(1). Math.abs makes a timestamp
            // later than the current time count by its distance as well.
            return Math.abs(j - j2) >= ((long) SettingsHelper.getUploadInterval(i - 1));
        }
        // Counts of 4 and above are never due, matching the limit bound in deleteExpired.
        return false;
    }

    /**
     * Opens the event database at version 1 and creates its single table on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_RETRY_COUNT = null;
        /**
         * The constructor passes the literal 1 as the version to SQLiteOpenHelper, not this
         * constant.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 233), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            // Runs a single SQL statement when the database file is first created.
            sQLiteDatabase.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is below the requested one.
         * With version 1 in both places, it is not reached. Raising the version would run this
         * empty body and leave the existing table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i2, int i3) {
        }
    }
}
