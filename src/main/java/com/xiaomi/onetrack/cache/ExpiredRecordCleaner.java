/*
 * Deletes database records older than a cutoff a week back, then sets the initialized setting from
 * the remaining count. It holds the lock of the cache's database helper throughout, so it cannot
 * overlap other code that locks the same helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
    public final EventCache cache;

    public ExpiredRecordCleaner(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventCache.getHelper(cache).getWritableDatabase();
                // Records older than midnight seven days ago are expired
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is Calendar.DAY_OF_YEAR. Calendar is lenient by default, so a day below
                // 1 rolls into the previous year: on 3 January the value -4 becomes 27 December.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(6) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long expiredTimestamp = calendar.getTimeInMillis();

                String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 76);
                String[] whereArgs = {Long.toString(expiredTimestamp)};
                // The query only tests whether any row matches, and nothing is read from its
                // cursor except the count.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 221), new String[]{
                        Base64DecryptUtils.decrypt(new byte[]{72, 110, 99, 97, 102, 119, 120, 52, 71, 88, 81, 69, 10}, 106)
                }, whereClause, whereArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 194));

                if (cursor.getCount() != 0) {
                    // Uses the same clause and cutoff as the query, and runs only when that query
                    // found rows.
                    int deleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 45), whereClause, whereArgs);
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{-54, -68, -39, -73, -61, -114, -17, -127, -32, -121, -30, -112}, 143), HexDecryptUtils.decrypt(new byte[]{}, 92) + deleted);
                }
                // The count is taken after the delete, so initialized becomes true only when no
                // events remain.
                long count = EventCache.getInstance().getCount();
                SettingsHelper.setInitialized(count == 0);
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 123) + count);
            } catch (Exception e) {
                // Failures are logged as warnings and not rethrown, and the finally block still
                // closes the cursor.
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 62) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
