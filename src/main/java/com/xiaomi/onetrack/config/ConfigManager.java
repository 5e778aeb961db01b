/*
 * Keeps configuration records per type in memory, backed by a SQLite table reached through
 * EventDatabaseHelper, and hands out typed values from them. Writes go through writeEntries, which
 * inserts or updates each record by key in one transaction and marks its type stale. Reads through
 * getEntry or findJsonEntry reload a type via loadEntry whenever it is uncached or stale;
 * loadEntry runs the query on TaskThread and waits at most five seconds. Typed getters either read
 * the record's extras directly or first pick, from an array in extras, the object whose field
 * matches a given package, and fall back to a caller default. InstanceHolder creates one shared
 * instance on first use.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.TaskThread;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于存储缓存 OneTrack 上云策略信息等
 */
public class ConfigManager {

    private static final String TAG = null;
    /**
     * Upper bound for a valid sample rate; getSampleRate also returns it for an empty package.
     */
    private static final int MAX_PERCENT = 100;

    /**
     * Cached records keyed by type, filled only by loadEntry, so a failed or timed-out load leaves
     * the previous record in place.
     */
    private ConcurrentHashMap<String, CacheRecord> entries;
    /**
     * True marks a type whose database row was rewritten after it was cached, and the read paths
     * reload such types. Types never written have no flag and count as fresh.
     */
    private ConcurrentHashMap<String, Boolean> stale;
    private EventDatabaseHelper dbHelper;

    /**
     * Static entry point for callers holding a policy JSON object; the range handling lives in
     * readSampleRate.
     */
    public static int parseSampleRate(JSONObject policyInfos) {
        int sampleRate = readSampleRate(policyInfos);
        return sampleRate;
    }


    private void writeEntries(ArrayList<CacheRecord> entryList) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // One transaction for the whole list, so either every row is committed or none is.
            db.beginTransaction();

            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 93);
            for (CacheRecord entry : entryList) {
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), entry.key);

                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), entry.timestamp);

                // Extras and content are put only when non-null, so an update keeps those columns
                // as they were for a record that lacks them, while an insert leaves them unset.
                if (entry.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 101), entry.extras.toString());
                }

                if (entry.content != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), entry.content);
                }

                // Counts rows with this key to choose update or insert. If entryList holds
                // duplicate keys, the later record overwrites the row the earlier one wrote.
                long count = DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 20), selection, new String[]{entry.key});

                if (count > 0) {
                    int ret = db.update(HexDecryptUtils.decrypt(new byte[]{}, 11), values, selection, new String[]{entry.key});
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 212) + ret);
                } else {
                    long code = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 161), null, values);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 68) + code);
                }
                // Flags the type stale before commit. If a later entry throws, the transaction
                // rolls back, but the flag still forces a reload, which just re-reads the old row.
                stale.put(entry.key, true);
            }
            // Reached only when every entry was written; without it endTransaction rolls the whole
            // batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 169), e);
        } finally {
            if (db != null) {
                try {
                    // Done in finally so the transaction is closed on both success and failure.
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 183) + e);
                }
            }
        }
    }

    /**
     * 获得指定 type 值中，对应包名为 comp 的 json record
     *
     */
    private JSONObject findJsonEntry(String type, String comp) {
        // Returns null for empty inputs, a missing record, extras or array, no match, or any
        // exception; the typed getters treat null as "use the default".
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(comp)) {
            return null;
        }

        try {
            // && binds tighter than ||, so this reloads when the type is uncached or flagged
            // stale.
            if (entries.get(type) == null || stale.containsKey(type) && stale.get(type)) { // 如果缓存中不存在，或者已经过时，那么就从数据库中读取
                loadEntry(type);
            }
            CacheRecord stor = entries.get(type);
            if (stor == null || stor.extras == null) {
                return null;
            }

            JSONArray array = stor.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            if (array == null) {
                return null;
            }
            // Linear scan in which the first matching object wins, so later objects for the same
            // package are ignored.
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (TextUtils.equals(comp, entry.optString(HexDecryptUtils.decrypt(new byte[]{}, 189)))) {
                    if (Logger.debugEnabled) {
                        String object = entry != null ? entry.toString() : "";
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 24)).append(object).toString());
                    }
                    return entry;
                }
            }
            return null;
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 1) + e.toString());
        }
        return null;
    }

    /**
     * 获取string类型的原始内容
     *
     */
    public String getRawValue(String compType) {
        CacheRecord cr = getEntry(compType);
        // An absent record yields an empty string, but a present record with null content still
        // yields null.
        return cr != null ? cr.content : "";
    }

    public int getEntryInt(String type) {
        CacheRecord cr = getEntry(type);
        // A missing record or extras gives 0, and optInt also gives 0 for an absent key, so 0
        // cannot be told apart from "not configured".
        if (cr == null || cr.extras == null) {
            return 0;
        }
        int status = cr.extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 34));
        return status;
    }

    /**
     * Returns the cached record, reloading it first when uncached or stale; a reload failure is
     * logged and whatever is cached, possibly null, is returned.
     */
    public CacheRecord getEntry(String type) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 165) + type);
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 75) + stale + Base64DecryptUtils.decrypt(new byte[]{}, 53) + entries.get(type));
        try {
            if (entries.get(type) == null || stale.containsKey(type) && stale.get(type)) {
                loadEntry(type);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 6) + e.getMessage());
        }
        return entries.get(type);
    }


    /**
     * Private so instances come only from InstanceHolder; the context is read once, when that
     * single instance is built.
     */
    private ConfigManager() {
        Context context = AppContext.getContext();
        dbHelper = new EventDatabaseHelper(context);
        entries = new ConcurrentHashMap<>();
        stale = new ConcurrentHashMap<>();
    }

    /**
     * Static accessors that expose the private helper and writer to code outside the instance,
     * taking the manager as an argument.
     */
    public static EventDatabaseHelper getDbHelper(ConfigManager configManager) {
        return configManager.dbHelper;
    }

    public static void flushEntries(ConfigManager configManager, ArrayList entryList) {
        configManager.writeEntries(entryList);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 异步保存参数
     *
     */
    public void saveEntriesAsync(List<CacheRecord> entryList) {
        // Copies the list so later changes to the caller's list do not alter what is written; the
        // records themselves are shared.
        FlushTask flushTask = new FlushTask(this, new ArrayList<>(entryList));
        TaskThread.post(flushTask);
    }

    /**
     * 在任务线程上执行，并等待其完成
     *
     */
    public void loadEntrySync(final String type) {
        RowDeleteTask rowDeleteTask = new RowDeleteTask(this, type);
        // Wraps the Runnable with a null result, so get only signals completion.
        FutureTask<CacheRecord> futureTask = new FutureTask<>(rowDeleteTask, null);
        TaskThread.post(futureTask);
        try {
            // Blocks with no timeout, unlike loadEntry; an interruption or a task exception is
            // printed and swallowed.
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从json record中读取boolean类型的数据
     *
     */
    public boolean getBooleanField(String compType, String pkg, String key, boolean defaultValue) {
        // Example: if the matched object lacks key or holds a non-boolean, getBoolean throws, the
        // catch logs it, and defaultValue is returned unchanged.
        boolean result = defaultValue;
        try {
            JSONObject entry = findJsonEntry(compType, pkg);
            if (entry == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 235));
                return result;
            }

            result = entry.getBoolean(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 56) + e.toString());
        }
        return result;
    }

    public String getEntryString(String type) {
        CacheRecord cr = getEntry(type);
        if (cr == null || cr.extras == null) {
            // An absent record or extras gives "", and optString also returns "" for a missing
            // key.
            return "";
        }
        String status = cr.extras.optString(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        return status;
    }

    /**
     * 从json record中读取String类型的数据
     *
     */
    public String getString(String compType, String pkg, String key, String defaultValue) {
        // Same fallback as getBooleanField: the default is returned on no match, a missing key or
        // an exception.
        String result = defaultValue;
        try {
            JSONObject entry = findJsonEntry(compType, pkg);
            if (entry == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 21));
                return result;
            }

            result = entry.getString(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 150) + e.toString());
        }
        return result;
    }

    /**
     * 从json record中读取int类型的数据
     *
     */
    public int getInt(String compType, String pkg, String key, int defaultValue) {
        // getInt accepts any number and truncates it, so 2.9 becomes 2; a missing key keeps
        // defaultValue.
        int result = defaultValue;
        try {
            JSONObject entry = findJsonEntry(compType, pkg);
            if (entry == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 186));
                return result;
            }

            result = entry.getInt(key);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e.toString());
        }
        return result;
    }

    /**
     * 从json record中读取long类型的数据
     *
     */
    public long getLong(String compType, String pkg, String key, long defaultValue) {
        long result = defaultValue;
        try {
            JSONObject entry = findJsonEntry(compType, pkg);
            if (entry == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                return result;
            }

            result = entry.getLong(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 241) + e.toString());
        }
        return result;
    }

    /**
     * 从json record中读取double类型的数据
     *
     */
    public double getDouble(String compType, String pkg, String key, double defaultValue) {
        double result = defaultValue;
        try {
            JSONObject entry = findJsonEntry(compType, pkg);
            if (entry == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 82));
                return result;
            }

            result = entry.getDouble(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 213) + e.toString());
        }
        return result;
    }

    public void loadEntry(String type) {
        QueryCallable queryCallable = new QueryCallable(this, type);
        FutureTask<CacheRecord> futureTask = new FutureTask<>(queryCallable);
        TaskThread.post(futureTask);
        try {
            // Waits at most five seconds; on timeout the exception is logged, the cache stays as
            // it was, and the query may still finish later with its result discarded.
            CacheRecord config = futureTask.get(5, TimeUnit.SECONDS);
            // A null result keeps the old record and stale flag, so a stale type is retried on
            // every read until a load succeeds.
            if (config != null) {
                entries.put(type, config);
                stale.put(type, false);
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 179) + type + HexDecryptUtils.decrypt(new byte[]{}, 11) + config.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 128) + e.toString());
        }
    }

    public boolean getBoolean(String compType, String key) {
        try {
            CacheRecord entry = getEntry(compType);
            // Only a key that is actually present is read; an absent record, extras or key all
            // give false.
            if (entry != null && entry.extras != null && entry.extras.has(key)) {
                return entry.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 182) + e.toString());
        }
        return false;
    }

    private static int readSampleRate(JSONObject config) {
        try {
            // optInt falls back to 100 when the key is absent or not numeric. Values outside
            // 0..100 are replaced by 100, so 150 or -5 give 100 while 30 stays 30.
            int rate = config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 228), 100);
            if (rate < 0 || rate > MAX_PERCENT) {
                return 100;
            } else {
                return rate;
            }
        } catch (Exception e) {
            // An exception here, for instance from a null config, also yields 100.
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 169) + e.getMessage());
        }
        return 100;
    }

    /**
     * 按照包名和事件id读取采样率
     * 如果事件的采样率查询失败，返回事件的缓存时间
     *
     */
    public long getSampleRate(String pkg, String event) {
        // An empty package skips the lookup entirely.
        if (TextUtils.isEmpty(pkg)) {
            return MAX_PERCENT;
        }

        try {
            // Loads only when uncached; a stale record is reloaded inside getInt through
            // findJsonEntry.
            if (entries.get(pkg) == null) {
                loadEntry(pkg);
            }

            if (entries.get(pkg) != null) {
                // The package is passed as the type and the event as the value to match, so the
                // rate comes from this event's object inside the package's record; -1 marks "not
                // found".
                int eventRate = getInt(pkg, event, HexDecryptUtils.decrypt(new byte[]{}, 194), -1);// 读取某一个事件的上云采样率
                // With no per-event rate, the record's expireTime is returned instead of a rate:
                // an event with no entry and an expireTime of 3600 returns 3600.
                if (eventRate == -1) {
                    CacheRecord entry = entries.get(pkg);
                    if (entry != null) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 183) + entry.expireTime);
                        return entry.expireTime;
                    }
                }
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 93) + eventRate);
                return eventRate;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 81) + e.toString());
        }
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 149));
        // Reached when the record could not be loaded or an exception was thrown, and falls back
        // to 100.
        return 100;
    }

}
