/*
 * Fetches per-event configuration from a remote endpoint and caches the replies through
 * ConfigManager. upload checks connectivity and the cached entry's expiry. doUpload then builds a
 * parameter map of device and app identifiers, plus a JSON array pairing each event with its
 * cached raw value, posts it, and passes the reply to handleResponse. A success code marks the
 * requested events suppressed for 30 minutes in suppressUntil and hands the item array to
 * processItems. For each item, processItems either refreshes only the expiry, replaces the record,
 * or merges its extras array with the cached one. Requested events the server left out are saved
 * with percent 100. The static uploading flag lets one request run at a time, and all writes from
 * one response share a single expiry drawn between one and two days ahead.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoManager;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;
import com.xiaomi.onetrack.thread.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigReporter {
    /**
     * Action codes for items. processItem's switch uses the same numbers as literals: 0 and 1
     * replace the record, 2 merges extras, and any other value stores nothing.
     */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_REMOVE = 2;
    /**
     * 1,800,000 ms. markSuppressed sets an event's suppression to now plus this window, and
     * needsRefresh treats a suppression lying further ahead than this as invalid.
     */
    private static final long DEDUP_WINDOW_MS = 30L * 60L * 1000L;
    private static final int DEFAULT_VALUE = 0;
    private static final int MAX_PERCENT = 100;
    /**
     * 172,800,000 ms. processItems never writes an expiry more than just under two days ahead, so
     * shouldFetch treats any expiry beyond this bound as invalid and fetches again.
     */
    private static final long TWO_DAYS_MS = 2L * 24L * 60L * 60L * 1000L;
    /**
     * Bound to the main looper. The constructor ignores its task argument, so null is passed.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper(), null);
    /**
     * Maps an event to the epoch millisecond until which needsRefresh reports false. It is filled
     * only by markSuppressed after a reply with a success code.
     */
    private static ConcurrentHashMap<String, Long> suppressUntil = new ConcurrentHashMap<>();
    /**
     * Exposed through getStatusMap. Nothing else in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();
    /**
     * Guards doUpload with compareAndSet. A call made while a request is running is dropped, not
     * queued, and finally resets the flag.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Resolved once when the class loads. The public ones can be read by other classes of the
     * package.
     */
    private static final String STRING_B64_6 = Base64DecryptUtils.decrypt(new byte[]{}, 6);
    public static final String STRING_B64_173 = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    public static final String STRING_B64_192 = Base64DecryptUtils.decrypt(new byte[]{}, 192);
    public static final String STRING_HEX_220 = HexDecryptUtils.decrypt(new byte[]{}, 220);
    public static final String STRING_B64_78 = Base64DecryptUtils.decrypt(new byte[]{}, 78);
    public static final String STRING_HEX_166 = HexDecryptUtils.decrypt(new byte[]{}, 166);
    public static final String STRING_HEX_209 = HexDecryptUtils.decrypt(new byte[]{}, 209);
    public static final String STRING_B64_206 = Base64DecryptUtils.decrypt(new byte[]{}, 206);
    private static final String STRING_B64_147 = Base64DecryptUtils.decrypt(new byte[]{}, 147);
    private static final String STRING_HEX_179 = HexDecryptUtils.decrypt(new byte[]{}, 179);
    private static final String STRING_HEX_188 = HexDecryptUtils.decrypt(new byte[]{}, 188);
    public static final String STRING_B64_64 = Base64DecryptUtils.decrypt(new byte[]{}, 64);
    private static final String STRING_HEX_17 = HexDecryptUtils.decrypt(new byte[]{}, 17);
    private static final String STRING_B64_167 = Base64DecryptUtils.decrypt(new byte[]{}, 167);
    private static final String STRING_B64_221 = Base64DecryptUtils.decrypt(new byte[]{}, 221);
    private static final String STRING_B64_36 = Base64DecryptUtils.decrypt(new byte[]{}, 36);

    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Delegates to needsRefresh. It is true when the event has no suppression, or its suppression
     * has passed or lies outside the 30-minute window.
     */
    public static boolean isStale(String event) {
        return needsRefresh(event);
    }

    /**
     * Handles only what == 0 carrying a String. It hands that string to a JsonChecker posted
     * through TaskExecutor, and other message codes are only logged.
     */
    public static class ConfigHandler extends Handler {
        public ConfigHandler(Looper looper, ConfigTextTask task) {
            this(looper);
        }

        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 63) + message.what);
            if (message.what == 0) {
                // A message without a payload is logged and dropped.
                if (message.obj == null) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                            HexDecryptUtils.decrypt(new byte[]{}, 240));
                    return;
                }
                try {
                    // A payload that is not a String throws ClassCastException here. The catch
                    // below logs it instead of letting it reach the looper.
                    String str = (String) message.obj;
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 104),
                            Base64DecryptUtils.decrypt(new byte[]{}, 70) + str);
                    TaskExecutor.post(new JsonChecker(this, str));
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 173),
                            Base64DecryptUtils.decrypt(new byte[]{}, 246) + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns false when offline and true when the event has no cached entry. Otherwise it
     * refetches only when the stored expiry has passed or lies more than two days ahead.
     */
    private static boolean shouldFetch(String event) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                    HexDecryptUtils.decrypt(new byte[]{}, 241));
            return false;
        }
        CacheRecord entry = ConfigManager.getInstance().getEntry(event);
        if (entry == null) {
            return true;
        }
        long lastUpdateTimeMs = entry.expireTime;
        // Example: an expiry of now plus 36 hours returns false. Now minus 1 ms returns true, and
        // now plus 49 hours also returns true.
        return lastUpdateTimeMs < System.currentTimeMillis() || lastUpdateTimeMs - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    /**
     * Example: a suppression of now plus 10 minutes gives false. Now plus 40 minutes is beyond the
     * 30-minute window and gives true, as do a past value or no entry.
     */
    private static boolean needsRefresh(String event) {
        Long expireTs = suppressUntil.get(event);
        return expireTs == null || expireTs.longValue() - System.currentTimeMillis() < 0 || expireTs.longValue() - System.currentTimeMillis() > DEDUP_WINDOW_MS;
    }

    /**
     * Skips shouldFetch, so it sends even when offline or when the cache is fresh. The list can be
     * shortened by removeAndSave's removeAll, so it must be mutable.
     */
    public static void uploadList(List eventList) {
        doUpload(eventList);
    }

    public static void upload(String event) {
        if (!shouldFetch(event)) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                    Base64DecryptUtils.decrypt(new byte[]{}, 3));
            return;
        }
        // A fresh mutable list, because removeAndSave may remove entries from it.
        List<String> eventList = new ArrayList<>();
        eventList.add(event);
        doUpload(eventList);
    }

    /**
     * Each element pairs an event with ConfigManager's raw value for it. If a put throws, the
     * array built so far is still returned.
     */
    private static String buildRequestJson(List<String> eventList) {
        JSONArray jArrayParams = new JSONArray();
        try {
            for (int i = 0; i < eventList.size(); i++) {
                JSONObject obj = new JSONObject();
                String event = eventList.get(i);
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), event);
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), ConfigManager.getInstance().getRawValue(event));
                jArrayParams.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArrayParams.toString();
    }

    /**
     * Queues the text on TaskExecutor. It has no ordering with doUpload or the handler.
     */
    public static void submitText(String config) {
        TaskExecutor.post(new ConfigTextTask(config));
    }

    /**
     * An empty or null reply, or a non-zero code, changes nothing, so the next upload retries.
     * optInt returns 0 when the code key is missing, so such a reply counts as success.
     */
    public static void handleResponse(String result, List<String> eventList) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject response = new JSONObject(result);
            int code = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 123));
            if (code == 0) {
                // Runs before the data object is read. If data is absent, the NullPointerException
                // is caught below, yet the events stay suppressed for 30 minutes.
                markSuppressed(eventList);
                JSONObject data = response.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 159));
                JSONArray itemList = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 78));
                processItems(itemList, eventList);
            }
        } catch (Exception e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 1),
                    HexDecryptUtils.decrypt(new byte[]{}, 248) + e.toString());
        }
    }

    private static void markSuppressed(List<String> eventList) {
        if (eventList == null || eventList.size() == 0) {
            return;
        }
        for (int i = 0; i < eventList.size(); i++) {
            // Each event gets the same window measured from the moment it is stored. A duplicate
            // event simply overwrites its own entry.
            suppressUntil.put(eventList.get(i), System.currentTimeMillis() + DEDUP_WINDOW_MS);
        }
    }

    private static void doUpload(List<String> eventList) {
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 33),
                HexDecryptUtils.decrypt(new byte[]{}, 91) + eventList.toString());
        // Returns without sending when checkPermission reports true for this key.
        if (PermissionChecker.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
            return;
        }
        // Only the caller that flips the flag from false to true sends. All others fall through
        // and do nothing.
        if (uploading.compareAndSet(false, true)) {
            Map<String, String> mapMsg = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 153), OaidManager.getInstance().getOaid(context));
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 37), PermissionChecker.getDeviceId());
                mapMsg.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), PermissionChecker.getAndroidId());
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 201),
                        PermissionChecker.isMiui() ? Base64DecryptUtils.decrypt(new byte[]{}, 3)
                        : HexDecryptUtils.decrypt(new byte[]{}, 156));
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 141));
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 32), AppContext.getPackageName());
                mapMsg.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), PermissionChecker.getRegion());
                mapMsg.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), DeviceUtil.getModel());
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 45), PermissionChecker.getAppList());
                // The request body for events, built from the current cache, so the server sees
                // each event's raw value.
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 58), buildRequestJson(eventList));
                mapMsg.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), AppContext.getChannel());
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 44));
                mapMsg.put(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 239));
                // The endpoint comes from AppInfoManager rather than a constant.
                String url = AppInfoManager.getInstance().getAppInfo();
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        Base64DecryptUtils.decrypt(new byte[]{}, 80) + url);
                String result = HttpUtils.postWithParams(url, mapMsg, true);
                byte[] tagBytes = new byte[]{-56, -72, -56, -117, -28, -118, -20, -123,
                        -30, -73, -57, -93, -62, -74, -45, -95};
                Logger.info(HexDecryptUtils.decrypt(tagBytes, 137),
                        HexDecryptUtils.decrypt(new byte[]{}, 196) + result);
                // Runs while uploading is still true, so no second request can start until the
                // reply has been processed and cached.
                handleResponse(result, eventList);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 120),
                        Base64DecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage());
            } finally {
                // Reset in finally, so a failed request still lets the next upload through.
                uploading.set(false);
            }
        }
    }

    private static void processItems(JSONArray itemList, List<String> eventList) throws JSONException {
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                HexDecryptUtils.decrypt(new byte[]{}, 245));
        // One expiry for the whole reply: now + 86,400,000 + r, with r in 0..86,399,999. That
        // makes it between 24 hours and just under 48 hours ahead, which stays inside
        // shouldFetch's two-day bound.
        long randomExpire = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        // With no items, every requested event is cached with percent 100, so it is not refetched
        // until the expiry.
        if (itemList == null || itemList.length() <= 0) {
            saveList(eventList, randomExpire);
            return;
        }
        List<String> eventIdList = new ArrayList<>();
        for (int i = 0; i < itemList.length(); i++) {
            JSONObject singleItem = itemList.optJSONObject(i);
            // A null item yields an empty event and is skipped. It is not added to eventIdList, so
            // its event is treated as unanswered.
            String event = singleItem == null ? "" : singleItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 176));
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    Base64DecryptUtils.decrypt(new byte[]{}, 66) + event);
            if (!TextUtils.isEmpty(event)) {
                eventIdList.add(event);
                processItem(event, singleItem, randomExpire);
            }
        }
        // Requested events the server did not return are stored as defaults here.
        removeAndSave(eventList, randomExpire, eventIdList);
    }

    private static void processItem(String event, JSONObject singleItem, long expireTs) throws JSONException {
        // A missing percent in the item reads as 0.
        int newPercent = 0;
        if (singleItem != null) {
            newPercent = singleItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 191));
        }
        int oldPercent = ConfigManager.getInstance().getEntryInt(event);
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 134),
                HexDecryptUtils.decrypt(new byte[]{}, 255) + oldPercent
                + HexDecryptUtils.decrypt(new byte[]{}, 129) + newPercent);
        // Example: cached 50 and new 30 refresh only the expiry. Cached 0 and new 30, or cached 50
        // and new 80, go on to the action switch.
        if (oldPercent > 0 && newPercent <= oldPercent) {
            saveSimpleRecord(singleItem, expireTs);
            return;
        }
        int action = -1;
        if (singleItem != null) {
            // optInt gives 0 when the key is missing, so an item without an action is saved as a
            // full record.
            action = singleItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 217));
        }
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 21),
                HexDecryptUtils.decrypt(new byte[]{}, 7) + action);
        switch (action) {
            case 0:
            case 1:
                saveRecord(singleItem, expireTs, newPercent);
                return;
            case 2:
                saveMergedRecord(singleItem, expireTs);
                return;
            // An unknown action stores nothing, so the cached entry keeps its old expiry and may
            // be refetched soon.
            default:
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 201),
                        HexDecryptUtils.decrypt(new byte[]{}, 203));
                return;
        }
    }

    private static void saveMergedRecord(JSONObject singleItem, long expireTs) {
        List<CacheRecord> saveList = new ArrayList<>();
        // Only an item carrying this key is saved. Otherwise nothing is written, and the old
        // cached entry and its expiry remain.
        if (singleItem != null && singleItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
            CacheRecord entry = new CacheRecord();
            entry.type = singleItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 19));
            String event = singleItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 192));
            entry.key = event;
            entry.percent = (long) parsePercent(singleItem);
            entry.expireTime = expireTs;
            // May be null when mergeExtras fails. The record is still saved with null extras.
            entry.extras = mergeExtras(event, singleItem);
            saveList.add(entry);
        } else {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 27),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51));
        }
        if (!saveList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(saveList);
        } else {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 156),
                    HexDecryptUtils.decrypt(new byte[]{}, 135));
        }
    }

    /**
     * Writes only key and expiry and leaves type, percent and extras unset on the new record. How
     * ConfigManager combines that with the stored entry is decided there.
     */
    private static void saveSimpleRecord(JSONObject singleItem, long expireTs) {
        List<CacheRecord> saveList = new ArrayList<>();
        if (singleItem != null) {
            CacheRecord entry = new CacheRecord();
            String event = singleItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 136));
            entry.key = event;
            entry.expireTime = expireTs;
            saveList.add(entry);
        }
        if (!saveList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(saveList);
        } else {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 135));
        }
    }

    /**
     * Stores the whole item as extras. When the item lacks a particular key, the cached entry's
     * array is copied into the item first, so existing extras are kept; the item is modified in
     * place.
     */
    private static void saveRecord(JSONObject singleItem, long expireTs, int newPercent) throws JSONException {
        List<CacheRecord> saveList = new ArrayList<>();
        if (singleItem != null) {
            CacheRecord entry = new CacheRecord();
            entry.type = singleItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            entry.key = singleItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 127));
            entry.percent = (long) parsePercent(singleItem);
            entry.expireTime = expireTs;
            if (!singleItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                CacheRecord oldEntry = ConfigManager.getInstance().getEntry(entry.key);
                // All three checks are needed, because a first fetch has no entry, and an entry
                // may have no extras or no array.
                if (oldEntry != null && oldEntry.extras != null
                        && oldEntry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 45)) != null) {
                    JSONArray oldExts = oldEntry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 180));
                    singleItem.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), oldExts);
                }
            }
            entry.extras = singleItem;
            saveList.add(entry);
        }
        if (!saveList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(saveList);
        } else {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                    HexDecryptUtils.decrypt(new byte[]{}, 243));
        }
    }

    private static int parsePercent(JSONObject singleItem) {
        // Falls back to 100 when the value is missing, not numeric, or outside 0..100. Example: 40
        // gives 40, while 150 or -5 gives 100.
        int percent = 100;
        try {
            int value = singleItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 195), 100);
            if (value >= 0 && value <= 100) {
                percent = value;
            }
        } catch (Exception e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 160),
                    Base64DecryptUtils.decrypt(new byte[]{}, 205) + e.getMessage());
        }
        return percent;
    }

    /**
     * Writes the merged array back into the item and returns that same item. Any exception returns
     * null.
     */
    private static JSONObject mergeExtras(String event, JSONObject singleItem) {
        try {
            CacheRecord oldEntry = ConfigManager.getInstance().getEntry(event);
            // The cached array is null when there is no entry or no extras. mergeExtraArrays then
            // builds a new array.
            JSONArray oldExtraArray = oldEntry != null && oldEntry.extras != null
                    ? oldEntry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 48))
                    : null;
            JSONArray newItemExtraArray = singleItem.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 100));
            singleItem.put(HexDecryptUtils.decrypt(new byte[]{}, 16), mergeExtraArrays(oldExtraArray, newItemExtraArray));
            return singleItem;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 84),
                    Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.toString());
            return null;
        }
    }

    // Drops the first old entry sharing a new entry's component, then appends the new entry if its flags allow it
    private static JSONArray mergeExtraArrays(JSONArray oldExtraArray, JSONArray newItemExtraArray) {
        // Starts as the very array object held inside the cached entry's extras, not a copy.
        // Removals and appends change that array directly.
        JSONArray mergedArray = oldExtraArray;
        int i = 0;
        // Ends only through a return. An exception on any item, such as a null element, stops the
        // merge and returns what has been merged so far.
        while (true) {
            try {
                if (newItemExtraArray == null || i >= newItemExtraArray.length()) {
                    return mergedArray;
                }
                JSONObject newItem = newItemExtraArray.optJSONObject(i);
                String eventComponent = newItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 214));
                // Removes at most one match per new item, so older duplicates with the same
                // component survive.
                for (int j = 0; mergedArray != null && j < mergedArray.length(); j++) {
                    if (TextUtils.equals(eventComponent,
                            mergedArray.optJSONObject(j).optString(Base64DecryptUtils.decrypt(new byte[]{}, 255)))) {
                        mergedArray.remove(j);
                        break;
                    }
                }
                // The new item is appended when it lacks the first key, or when it has the second
                // key and its value differs from a fixed string. Otherwise the old match is
                // removed and nothing replaces it.
                if (!newItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 123))
                        || newItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 234))
                        && !TextUtils.equals(newItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 51)),
                        Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
                    // Created only when there was no cached array and something is to be appended,
                    // so the result can still be null.
                    if (mergedArray == null) {
                        mergedArray = new JSONArray();
                    }
                    mergedArray.put(newItem);
                }
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 230),
                        Base64DecryptUtils.decrypt(new byte[]{}, 21) + e.toString());
                return mergedArray;
            }
            i++;
        }
    }

    private static void removeAndSave(List<String> eventList, long expireTs, List<String> eventIdList) {
        try {
            // Compares only sizes. Example: requested [a, b, c] and answered [a, b] removes a and
            // b from the caller's list and saves c with percent 100. Equal sizes save nothing.
            if (eventList.size() != eventIdList.size()) {
                eventList.removeAll(eventIdList);
                saveList(eventList, expireTs);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    Base64DecryptUtils.decrypt(new byte[]{}, 204) + e.toString());
        }
    }

    private static void saveList(List<String> eventList, long expireTs) {
        try {
            List<CacheRecord> saveList = new ArrayList<>();
            // Each event is stored with percent 100 and the shared expiry, with no type or extras.
            for (int i = 0; i < eventList.size(); i++) {
                CacheRecord entry = new CacheRecord();
                String event = eventList.get(i);
                entry.key = event;
                entry.percent = 100L;
                entry.expireTime = expireTs;
                saveList.add(entry);
            }
            ConfigManager.getInstance().saveEntriesAsync(saveList);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 107),
                    HexDecryptUtils.decrypt(new byte[]{}, 70) + e.toString());
        }
    }

    public static void submitJson(JSONObject json) {
        // Queues the JSON on TaskExecutor as a RetryTask. It does not go through doUpload or the
        // uploading flag.
        TaskExecutor.post(new RetryTask(json));
    }
}
