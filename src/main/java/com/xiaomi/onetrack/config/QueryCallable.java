/*
 * Looks up one cached configuration row by key in the database reached through ConfigManager and
 * turns it into a CacheRecord. Implementing Callable lets the lookup be handed to an executor and
 * awaited as a Future; call just delegates to queryRecord. Any failure is logged and reported as
 * null, the same as a missing row, so callers can't tell the two apart.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class QueryCallable implements Callable<CacheRecord> {
    public final String key;

    public final ConfigManager dbHelper;

    public QueryCallable(ConfigManager dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.key = key;
    }

    @Override
    public CacheRecord call() throws Exception {
        return queryRecord();
    }

    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        // Path taken, used to pick the message logged when closing the cursor fails:
        // 0 = failed with an error, 1 = record found, 2 = no record, 3 = failed with an exception
        int outcome = 0;
        try {
            // The key is passed as a selection argument rather than spliced into the selection
            // string.
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 151);
            cursor = ConfigManager.getDbHelper(dbHelper).getWritableDatabase().query(HexDecryptUtils.decrypt(
                            new byte[]{}, 237),
                    null, selection, new String[]{key}, null,
                    null, null);

            int keyIdx = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 38));
            int extraIdx = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 51));
            int contentIdx = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 77));
            int timeIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 143));
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (cursor.moveToNext()) {
                CacheRecord cacheRecord = new CacheRecord();
                cacheRecord.key = cursor.getString(keyIdx);
                String extraString = cursor.getString(extraIdx);
                // A null or empty extras column leaves extras null, and parseSampleRate then
                // receives null.
                if (!TextUtils.isEmpty(extraString)) {
                    cacheRecord.extras = new JSONObject(extraString);
                }
                cacheRecord.expireTime = ConfigManager.parseSampleRate(cacheRecord.extras);
                cacheRecord.content = cursor.getString(contentIdx);
                cacheRecord.timestamp = cursor.getLong(timeIdx);
                outcome = 1;
                return cacheRecord;
            } else {
                outcome = 2;
                return null;
            }
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 99), e.getMessage());
            outcome = 3;
            return null;
        } finally {
            if (cursor != null) {
                try {
                    // A close failure never changes the result: the value already returned from
                    // try or catch stands, so a found record is still returned when outcome is 1.
                    cursor.close();
                } catch (Exception e) {
                    // Only the log message depends on outcome; for example, a missing row (outcome
                    // 2) followed by a close error logs the second message pair.
                    switch (outcome) {
                        case 1:
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 98));
                            break;
                        case 2:
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 171));
                            break;
                        case 3:
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                            break;
                        default:
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 136));
                            break;
                    }
                }
            }
        }
    }
}
