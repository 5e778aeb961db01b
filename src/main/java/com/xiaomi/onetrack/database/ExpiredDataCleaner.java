/*
 * A Runnable that deletes events older than a cutoff from the EventDatabase's store. The cutoff is
 * midnight seven days back in local time. It locks the database helper for the whole run, counts
 * the matching rows first, and deletes only if there are any. Any exception is logged and not
 * rethrown, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredDataCleaner implements Runnable
{

    public ExpiredDataCleaner(EventDatabase eventdatabase)
    {
        manager = eventdatabase;
    }

    @Override
    public void run()
    {
        // Other code that synchronizes on the same helper cannot interleave its reads or writes
        // with this cleanup.
        synchronized(EventDatabase.getDbHelper(manager))
        {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getDbHelper(manager).getWritableDatabase();
                // The cutoff goes back this many days in the day-of-year field.
                int offset = -7;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Fields 6, 11, 12 and 13 are Calendar's DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and
                // SECOND. For example, day 100 at 15:30:12 becomes day 93 at 00:00:00; Calendar
                // rolls back across a year boundary in lenient mode.
                calendar.set(6, calendar.get(6) + offset);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long startOfDay = calendar.getTimeInMillis();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 63);
                // The cutoff is bound as a string, as SQLiteDatabase's query and delete methods
                // require for their arguments.
                String selectionArgs[] = {
                    Long.toString(startOfDay)
                };
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 229), new String[0], selection, selectionArgs,
                        null, null, Base64DecryptUtils.decrypt(new byte[]{}, 218));
                int count = cursor.getCount();
                // When nothing matches, the delete is skipped and nothing is written to the log.
                if(count != 0) {
                    int affectRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 128), selection, selectionArgs);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 183),
                            (new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 225))).append(affectRows).toString());
                }
                // Building the row-count message needs a database call, so it runs only when
                // logging is enabled.
                if(Logger.enabled) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 176),
                            (new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 99))).append(manager.getRowCount()).toString());
                }
            }
            catch(Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                        (new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 87))).append(e).toString());
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * This is the database whose helper is locked and whose row count is logged.
     */
    public final EventDatabase manager;
}
