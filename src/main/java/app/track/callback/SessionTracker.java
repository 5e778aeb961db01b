/*
 * Runs configured rules against app events and timers, fires each matching rule item's onSuccess
 * or onFailure, and reports finished rule sets to a listener and over HTTP. sendEvent is the entry
 * point, called by callers and every 5 seconds by the timer; for each loaded ReportConfig it
 * passes every ConfigItem through processEvent, then checkConfigCounts decides whether
 * reportSessionResult should run for that config. The action checks share counters kept in
 * MmkvStore, keyed by a prefix plus the item's name and title, along with the in-memory time
 * fields that accumulateTime updates. loadState must run before accumulateTime, because time is
 * only counted once lastTick is non-zero, and getInstance ensures this for the singleton.
 * Counting, summing and first-seen writes persist across launches, and sessionTime alone starts
 * from zero in each process.
 */
package app.track.callback;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.EventTracker;
import com.reyun.tracking.utils.az;

import app.download.task.ExecutorManager;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResult;
import app.sdk.AnalyticsSdk;
import app.track.model.ReportConfig;
import app.track.model.ReportConfig.ConfigItem;
import app.util.TimeUtils;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.StringBase64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话追踪器
 * 负责追踪用户在应用中的会话行为和统计数据
 */
public class SessionTracker {
    /**
     * Singleton created lazily by getInstance; every caller shares its counters, timer and
     * listeners.
     */
    public static SessionTracker instance;
    /**
     * Set once by startTimer and never cleared here, so later calls to startTimer do nothing for
     * the life of the process.
     */
    public boolean started = false; // 是否已启动
    /**
     * Running total of counted seconds, persisted on every accumulateTime step and restored by
     * loadState.
     */
    public long totalTime = 0; // 总时间（秒）
    /**
     * Seconds counted while isSameDayAsStored holds; the only time-based threshold in
     * processPendingEvent that also re-checks the stored date.
     */
    public long dailyTime = 0; // 日时间（秒）
    /**
     * In-memory only: loadState does not restore it, so it measures seconds since this process
     * loaded state.
     */
    public long sessionTime = 0; // 会话时间（秒）
    /**
     * Seconds counted while isWithinLastDay holds; loadState zeroes it and its stored value when
     * that check fails at startup.
     */
    public long weeklyTime = 0; // 周时间（秒）
    /**
     * Epoch time in seconds of the last accumulateTime step; 0 means state was never loaded and
     * disables counting.
     */
    public long lastTick = 0;//记录每次间隔
    /**
     * Repeating timer that feeds sendEvent; nothing in this class cancels it.
     */
    public Timer timer;//计时器
    /**
     * Receives a fixed result string on a successful report, or the config title when
     * reportSessionResult runs for a completed config.
     */
    public StringCallback reportListener;
    /**
     * Notified through onComplete from reportSessionResult, which can run on the timer thread as
     * well as on a caller's thread.
     */
    public SessionTracker.Callback callback;

    /**
     * Returns the shared tracker, building it on first use.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
            // Loads persisted totals before any caller can reach accumulateTime, so the first time
            // step is measured from now and not from 0.
            instance.loadState();
        }
        return instance;
    }


    /**
     * 检查配置的直到数是否满足
     */
    public final boolean checkConfigCounts(ReportConfig configer) {
        // syncStart turns false when any item has more matches than children; complete turns false
        // when any item has siblings but an empty groups map. Both start true, so a config with no
        // items returns true.
        boolean syncStart = true;
        boolean complete = true;
        // An item contributes only when both maps of a pair are non-null; items with null maps are
        // left out of the result.
        for (ConfigItem item : configer.getItems()) {
            ConcurrentHashMap<String, ConfigItem> matches = item.getMatches();
            ConcurrentHashMap<String, ConfigItem> target = item.getChildren();
            // Compares the number of matched entries with the number of child entries for this
            // item.
            if (matches != null && target != null) {
                int successTag = matches.size();
                int allTag = target.size();
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 250));
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 67));
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 54));
                String name = item.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 18) + successTag + HexDecryptUtils.decrypt(new byte[]{}, 162) + allTag;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 144), name);
                // Items with no matches are ignored. Example: 2 matches against 3 children keeps
                // syncStart true, while 4 against 3 turns it false for the rest of the loop.
                if (successTag > 0) {
                    syncStart = syncStart && successTag <= allTag;
                    if (!syncStart) {
                        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 7));
                    }
                }
            }
            // Second pair: the groups map must be non-empty whenever the siblings map has any
            // entries.
            ConcurrentHashMap<String, ConfigItem> siblings = item.getSiblings();
            ConcurrentHashMap<String, ConfigItem> groups = item.getGroups();
            if (siblings != null && groups != null) {
                int successTag = siblings.size();
                int allTag = groups.size();
                String name = item.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 155) + successTag + Base64DecryptUtils.decrypt(new byte[]{}, 199) + allTag;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 251), name);
                if (successTag > 0) {
                    // Only the group count's sign matters here, not how it compares with the
                    // sibling count.
                    complete = complete && allTag > 0;
                    if (!complete) {
                        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    }
                }
            }
        }
        String name = configer.getTitle() + HexDecryptUtils.decrypt(new byte[]{}, 56) + syncStart + Base64DecryptUtils.decrypt(new byte[]{}, 14) + complete;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 223), name);
        // A true result makes sendEvent call reportSessionResult(false, configer) for this config.
        return syncStart && complete;
    }

    /**
     * 处理待定事件
     * 处理类型1的事件（时间统计）
     */
    public final void processPendingEvent(ConfigItem item, String event, HashMap<String, String> params)
    {
        // Only action-1 items are handled; every other action makes this method do nothing.
        if (1 == item.getAction()) {
            boolean success = false;
            // Brings the time fields up to date before they are compared, so this event sees the
            // seconds elapsed since the last step.
            accumulateTime();
            int type = item.getSortOrder();
            int target = item.getVisible();
            String configTile = item.getTitle();
            String levelKey = item.getKey();
            // Sampling is evaluated before the threshold branches, so its random draw and
            // recordFirstSeen side effect happen even when no threshold is reached.
            boolean checked = checkSampling(item, params);
            // getSortOrder supplies the threshold in seconds and getVisible picks which counter is
            // compared: 1 total, 2 daily, 3 session, 4 weekly.
            String logCheck = HexDecryptUtils.decrypt(new byte[]{}, 79) + configTile + HexDecryptUtils.decrypt(new byte[]{}, 249)
                    + levelKey + Base64DecryptUtils.decrypt(new byte[]{}, 178) + target + HexDecryptUtils.decrypt(new byte[]{}, 102)
                    + type;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 251), logCheck);
            String countCheck = Base64DecryptUtils.decrypt(new byte[]{}, 216) + totalTime + Base64DecryptUtils.decrypt(new byte[]{}, 150) + dailyTime + Base64DecryptUtils.decrypt(new byte[]{}, 117) + sessionTime + HexDecryptUtils.decrypt(new byte[]{}, 246) + weeklyTime + Base64DecryptUtils.decrypt(new byte[]{}, 112) + checked;
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 153), countCheck);
            // Example: visible 1 with sortOrder 600 fires once totalTime reaches 600 seconds and
            // sampling passes; on later events it can fire again whenever sampling passes.
            if (target == 1 && totalTime >= type && checked) {
                success = true;
                // The item key picks the callback: a key equal to the decrypted constant gets
                // onSuccess and any other key gets onFailure, so one of the two always runs on a
                // match.
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 155).equals(levelKey)) {
                    item.onFailure(configTile, item);
                } else {
                    item.onSuccess(configTile, item);
                }
            } else if (target == 2 && isSameDayAsStored() && dailyTime >= type && checked) {
                success = true;
                if (!HexDecryptUtils.decrypt(new byte[]{}, 231).equals(levelKey)) {
                    item.onFailure(configTile, item);
                } else {
                    item.onSuccess(configTile, item);
                }
            } else if (target == 3 && sessionTime >= type && checked) {
                success = true;
                if (!HexDecryptUtils.decrypt(new byte[]{}, 66).equals(levelKey)) {
                    item.onFailure(configTile, item);
                } else {
                    item.onSuccess(configTile, item);
                }
            } else if (target == 4 && weeklyTime > type && checked) {
                success = true;
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 89).equals(levelKey)) {
                    item.onFailure(configTile, item);
                } else {
                    item.onSuccess(configTile, item);
                }
            }
            // success only feeds this log line; the method returns nothing.
            String stateCheck = HexDecryptUtils.decrypt(new byte[]{}, 70) + success;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 163), stateCheck);
        }
    }

    /**
     * 开始计时器
     * 启动定期上报任务
     */
    public final void startTimer() {
        // A second timer would double the 5-second sendEvent calls, so later calls return at once.
        if (started) {//只开启一次，禁止多个timer
            return;
        }
        started = true;
        // Guards against replacing an existing timer; started is already set, so this branch is
        // taken once at most.
        if (timer == null) {
            timer = new Timer();
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 192));
            // First run after 5000 ms, then every 5000 ms on the Timer's own thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Params are null for timer ticks, so the checks that need params skip
                    // themselves and action-1 time rules get evaluated on a regular beat.
                    sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 223), null);
                }
            }, 5000, 5000);//5秒
        }
    }

    /**
     * 设置报告监听器
     *
     * @param listener 报告监听器
     */
    public void setReportListener(StringCallback listener) {
        // Replaces any earlier listener; null turns off listener notifications in
        // reportSessionResult.
        this.reportListener = listener;
    }

    /**
     * 检查是否在最近一天内
     *
     * @return 是否在最近一天内
     */
    public final boolean isWithinLastDay() {
        // Reads a stored epoch time in milliseconds, defaulting to 0 when the key is absent.
        long lastActiveTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 113), 0);
        long currentTime = System.currentTimeMillis();
        // A stored time in the future gives a negative difference, which is rejected along with
        // anything older than ONE_DAY_MS.
        long timeDiff = currentTime - lastActiveTime;
        //一天内
        return timeDiff > 0 && timeDiff <= TimeUtils.ONE_DAY_MS;
    }

    /**
     * 检查用户是否匹配
     */
    public final boolean checkUserMatch(ConfigItem configer, String event, HashMap<String, String> params) {
        String name = configer.getTitle();
        // Reads the user value from the event params; this method dereferences params, so callers
        // must pass a non-null map.
        String userServer = params.get(HexDecryptUtils.decrypt(new byte[]{}, 50));
        String type = configer.getTarget();
        // The check applies only when the event carries a user value and the item names a target
        // that is not the decrypted sentinel; in every other case the item matches everyone.
        if (!TextUtils.isEmpty(userServer) && !type.equals(HexDecryptUtils.decrypt(new byte[]{}, 206)) && !TextUtils.isEmpty(type)) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 229) + event + Base64DecryptUtils.decrypt(new byte[]{}, 201) + name + Base64DecryptUtils.decrypt(new byte[]{}, 228) + type + HexDecryptUtils.decrypt(new byte[]{}, 82) + userServer;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 158), tag);
            // Exact, case-sensitive equality. Example: param "A" with target "A" returns true,
            // target "B" returns false, and a missing param returns true.
            if (userServer.equals(type)) {
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                return true;
            }
            String tag2 = Base64DecryptUtils.decrypt(new byte[]{}, 158) + name;
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 129), tag2);
            return false;
        }
        // Reached when there is nothing to compare, which is treated as a match.
        return true;
    }

    /**
     * 检查是否满足完整规则
     *
     * @return 是否满足完整规则
     */
    public final boolean checkFullRule(ConfigItem configer, String event, HashMap<String, String> params) {
        // Short-circuit order matters: the stored count increments only for matching users, and
        // sampling draws only after the count threshold passes.
        return checkUserMatch(configer, event, params) && checkCountThreshold(configer, event, params) && checkSampling(configer, params);
    }

    /**
     * 上报会话结果
     * 处理上报结果和状态更新
     */
    public void reportSessionResult(boolean result, ReportConfig configer) {
        // Any non-zero flag from AnalyticsSdk blocks reporting entirely, both the success path and
        // the per-config reset below.
        int errCode = AnalyticsSdk.getInstance().getActiveFlag();
        if (errCode != 0) {
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 30) + errCode + Base64DecryptUtils.decrypt(new byte[]{}, 92));
            return;
        }
        // The true path is not used by the code in this class, which calls this method only with
        // false.
        if (result) {
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 62) + result);
            if (reportListener != null) {
                // Stores the boolean flag only when a listener is present to receive the result.
                MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 154), true);
                reportListener.onResult(HexDecryptUtils.decrypt(new byte[]{}, 32));
            }
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // The false path needs a config to read its title and items.
            if (configer == null) {
                return;
            }
            // Items are read before the listener is notified; the listener and callback run
            // synchronously inside this call.
            List<ConfigItem> items = configer.getItems();
            if (reportListener != null) {
                String action = configer.getTitle();
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 66) + action);
                // The listener receives the config title as its result string.
                reportListener.onResult(action);
                // onComplete fires here only for the config whose title equals the decrypted
                // constant, and only when a listener is set.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 232).equals(action) && callback != null) {
                    callback.onComplete();
                }
            }
            // Sends the HTTP report on a background task; the local resets below do not wait for
            // it.
            trackConfig(configer);
            // Clears each item's children and groups so the config starts over; removing while
            // iterating keySet is allowed because ConcurrentHashMap iterators are weakly
            // consistent.
            for (ConfigItem item : items) {
                ConcurrentHashMap<String, ConfigItem> target = item.getChildren();
                if (target != null && target.size() > 0) {
                    for (String chickKey : target.keySet()) {
                        ConfigItem son = target.get(chickKey);
                        String name = son.getName();
                        String code = son.getTitle();
                        // A child with the decrypted name also sets a separate stored boolean
                        // flag.
                        if (HexDecryptUtils.decrypt(new byte[]{}, 58).equals(name)) {
                            MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 18), true);
                        }
                        String sonKey = HexDecryptUtils.decrypt(new byte[]{}, 244) + name + code;
                        // Resets this child's stored counter to 0 under a key built from a prefix,
                        // the child's name and title.
                        saveInt(sonKey, 0);
                        item.removeChild(chickKey);
                        String upKey = Base64DecryptUtils.decrypt(new byte[]{}, 20) + name + code;
                        int action = item.getRank();
                        // Ranks 1, 2 and 5 are exactly the checkSampling modes that require a
                        // stored count of 0, and those are the ranks that get a 1 written here.
                        if (1 == action || 2 == action || 5 == action) {
                            MmkvStore.putInt(upKey, 1);
                        }
                    }
                }
                // Groups get the same treatment as children, each with its own decrypted key
                // prefixes.
                ConcurrentHashMap<String, ConfigItem> custom = item.getGroups();
                if (custom != null && custom.size() > 0) {
                    for (String chickKey : custom.keySet()) {
                        ConfigItem upItem = custom.get(chickKey);
                        String name = upItem.getName();
                        String code = upItem.getTitle();
                        if (HexDecryptUtils.decrypt(new byte[]{}, 95).equals(name)) {
                            MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 167), true);
                        }
                        String sonKey = Base64DecryptUtils.decrypt(new byte[]{}, 248) + name + code;
                        saveInt(sonKey, 0);
                        // Removing the group empties the map that checkConfigCounts reads; with
                        // siblings left in place, that item makes complete false on the next
                        // check.
                        item.removeGroup(chickKey);
                        String upKey = HexDecryptUtils.decrypt(new byte[]{}, 98) + name + code;
                        int action = item.getRank();
                        if (1 == action || 2 == action || 5 == action) {
                            MmkvStore.putInt(upKey, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存整数
     */
    public final void saveInt(String key, int value) {
        // Writes the value directly, overwriting any earlier count; callers use 0 and -1 as
        // resets.
        MmkvStore.putInt(key, value);
    }

    /**
     * 保存长整数
     */
    public final long addLong(String key, int target, int record) {
        // record is the starting value when the key is absent. Example: absent key, record 0,
        // target 30 stores and returns 30; a second call returns 60.
        long currentCount = MmkvStore.getLong(key, record);
        currentCount += target;
        MmkvStore.putLong(key, currentCount);
        return currentCount;
    }

    /**
     * 保存整数
     */
    public final int addInt(String key, int target, int record) {
        // Same read-add-write as addLong but on an int store, so large sums wrap at
        // Integer.MAX_VALUE; the read and the write are separate steps with no locking.
        int currentCount = MmkvStore.getInt(key, record);
        currentCount += target;
        MmkvStore.putInt(key, currentCount);
        return currentCount;
    }

    /**
     * Load session tracking state from preferences
     * 首次使用初始化,数据恢复
     */
    public void loadState() {
        // The date string written here on first run is what isSameDayAsStored compares against in
        // later checks.
        String storedDate = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 61), "");
        if (TextUtils.isEmpty(storedDate)) {
            String current = currentDateString();
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 141), current);
        }
        // Counting starts from load time, so time before the tracker is created is never added.
        lastTick = System.currentTimeMillis() / 1000;
        // Restores the persisted counters; sessionTime is left at 0 for a fresh session.
        totalTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 188), 0);
        dailyTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 178), 0);
        weeklyTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 234), 0);
        // A weekly total is carried over only if the stored activity time is within the last day;
        // otherwise both the field and its stored copy are reset.
        if (!isWithinLastDay()) {
            weeklyTime = 0;
            MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 117), 0);
        }
        String localLog = HexDecryptUtils.decrypt(new byte[]{}, 218) + lastTick + Base64DecryptUtils.decrypt(new byte[]{}, 142) + totalTime + HexDecryptUtils.decrypt(new byte[]{}, 67) + dailyTime + HexDecryptUtils.decrypt(new byte[]{}, 26) + weeklyTime;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 151), localLog);

    }

    /**
     * 检查类型三
     */
    public final boolean checkTypeThree(ConfigItem item, String event, HashMap<String, String> params) {
        // Returns true, meaning not applicable, for events whose source flag fails
        // isSourceAllowed; those events never reach this item's rule.
        if (!isSourceAllowed(event, params)) {
            return true;
        }
        if (params == null) {
            return true;
        }
        // parseEventType runs before the action test, so an allowed event has to carry its type
        // param even for items that are not action 3.
        int action = item.getAction();
        String path = item.getTitle();
        String name = item.getName();
        int level = item.getLevel();
        int type = parseEventType(params);
        if (3 == action) {
            boolean success = false;
            // Level 0 accepts every event type; any other level must equal the parsed type.
            // Example: level 4 matches only events that parseEventType maps to 4.
            if (level == 0 || level == type) {
                String levelKey = item.getKey();
                // The full rule increments the item's stored count and draws a sampling value, so
                // each qualifying event moves the count forward even when it fails.
                boolean checked = checkFullRule(item, event, params);
                String firstLog = HexDecryptUtils.decrypt(new byte[]{}, 63) + name + Base64DecryptUtils.decrypt(new byte[]{}, 223) + path + HexDecryptUtils.decrypt(new byte[]{}, 91) + action + HexDecryptUtils.decrypt(new byte[]{}, 157) + type + Base64DecryptUtils.decrypt(new byte[]{}, 29) + level + HexDecryptUtils.decrypt(new byte[]{}, 158) + checked;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 43), firstLog);
                if (checked) {
                    success = true;
                    if (HexDecryptUtils.decrypt(new byte[]{}, 247).equals(levelKey)) {
                        item.onSuccess(path, item);
                    } else {
                        item.onFailure(path, item);
                    }
                    String nativeTag = Base64DecryptUtils.decrypt(new byte[]{}, 176) + name + Base64DecryptUtils.decrypt(new byte[]{}, 198) + path;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 131), nativeTag);
                }
                // Failing the full rule returns false to processEvent, which only logs the result.
                if (!success) {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 170) + name + HexDecryptUtils.decrypt(new byte[]{}, 95) + path;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 227), msg);
                    return false;
                }
                return true;
            } else {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 6) + name + Base64DecryptUtils.decrypt(new byte[]{}, 96) + path;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 35), msg);
                return false;
            }
        } else {
            // Items with other actions return true here, as the default at the end of the method
            // does.
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 32));
        }
        return true;
    }

    /**
     * 检查类型五
     */
    public final boolean checkTypeFive(ConfigItem configer, String ever, HashMap<String, String> params) {
        String path;
        boolean isValid = true;
        String action = configer.getTitle();
        int type = configer.getAction();
        // Action-5 items match the event name against three markers, checked in order; the first
        // marker found picks the page type code 1, 2 or 3.
        if (5 == type) {
            String pageType = "";
            int current = 0;
            if (ever.contains(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                current = 2;
                pageType = Base64DecryptUtils.decrypt(new byte[]{}, 232);
                // What is left of the event name after the page-type text is removed becomes the
                // path compared with the item's configured path.
                path = ever.replace(pageType, "");
            } else if (ever.contains(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                current = 3;
                pageType = HexDecryptUtils.decrypt(new byte[]{}, 26);
                path = ever.replace(pageType, "");
            } else if (ever.contains(HexDecryptUtils.decrypt(new byte[]{}, 11))) {
                current = 1;
                pageType = Base64DecryptUtils.decrypt(new byte[]{}, 200);
                path = ever.replace(pageType, "");
            } else {
                // An event with none of the markers gets an empty path, which skips the rule and
                // returns isValid, which is true.
                path = "";
            }
            if (!TextUtils.isEmpty(path)) {
                boolean success = false;
                String from = configer.getName();
                int pageTarget = configer.getCount();
                String upRule = configer.getPath();
                String upLog = Base64DecryptUtils.decrypt(new byte[]{}, 65) + path + Base64DecryptUtils.decrypt(new byte[]{}, 201) + upRule + HexDecryptUtils.decrypt(new byte[]{}, 176) + current + HexDecryptUtils.decrypt(new byte[]{}, 117) + pageTarget;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 153), upLog);
                // Both must hold: the page-type code equals the item's count and the path equals
                // the item's path ignoring case. Example: code 2 against a count of 2 and a path
                // equal up to case proceeds to counting.
                if (current == pageTarget && path.equalsIgnoreCase(upRule)) {
                    String levelKey = configer.getKey();
                    // Counting and sampling run only after the page match, so events for other
                    // pages do not advance this item's count.
                    boolean checked = checkCountAndSampling(configer, ever, params);
                    String sonLog = Base64DecryptUtils.decrypt(new byte[]{}, 137) + checked;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 58), sonLog);
                    if (checked) {
                        success = true;
                        if (HexDecryptUtils.decrypt(new byte[]{}, 230).equals(levelKey)) {
                            configer.onSuccess(action, configer);
                        } else {
                            configer.onFailure(action, configer);
                        }
                        String giftText = Base64DecryptUtils.decrypt(new byte[]{}, 127) + from + Base64DecryptUtils.decrypt(new byte[]{}, 76) + action + Base64DecryptUtils.decrypt(new byte[]{}, 136) + levelKey;
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 142), giftText);
                    }
                    if (!success) {
                        String keyLog = Base64DecryptUtils.decrypt(new byte[]{}, 217) + from + HexDecryptUtils.decrypt(new byte[]{}, 8) + action;
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 115), keyLog);
                        return false;
                    }
                    return true;
                }
                // A non-empty path that fails the page match returns false.
                return false;
            } else {
                path = Base64DecryptUtils.decrypt(new byte[]{}, 112) + action + HexDecryptUtils.decrypt(new byte[]{}, 110);
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 199), path);
            }
        } else {
            path = HexDecryptUtils.decrypt(new byte[]{}, 189) + action + HexDecryptUtils.decrypt(new byte[]{}, 74);
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 230), path);
        }
        return isValid;
    }

    /**
     * 检查类型四
     */
    public final boolean checkTypeFour(ConfigItem configer, String event, HashMap<String, String> params) {
        int action = configer.getAction();
        // Action 4 compares the item's url, ignoring case, with the raw event name.
        if (4 == action) {
            String checkEvent = configer.getUrl();
            String localEvent = configer.getTitle();
            String code = configer.getName();
            String text;
            String tag;
            if (checkEvent.equalsIgnoreCase(event)) {
                // Count threshold then sampling; there is no user-match step for this action.
                boolean checked = checkPrimaryRule(configer, event, params);
                String levelKey = Base64DecryptUtils.decrypt(new byte[]{}, 1) + code + Base64DecryptUtils.decrypt(new byte[]{}, 33) + localEvent + Base64DecryptUtils.decrypt(new byte[]{}, 230) + checkEvent + Base64DecryptUtils.decrypt(new byte[]{}, 90) + checked;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 22), levelKey);
                if (checked) {
                    String upKey = configer.getKey();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 59).equals(upKey)) {
                        configer.onSuccess(localEvent, configer);
                    } else {
                        configer.onFailure(localEvent, configer);
                    }
                    String giftText = HexDecryptUtils.decrypt(new byte[]{}, 21) + code + HexDecryptUtils.decrypt(new byte[]{}, 152) + localEvent;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 103), giftText);
                    // Returns true only when the callback fired; an event that does not match also
                    // returns false, unlike the skip results of the other checks.
                    return true;
                }
                text = Base64DecryptUtils.decrypt(new byte[]{}, 242) + code + Base64DecryptUtils.decrypt(new byte[]{}, 183) + localEvent;
                tag = HexDecryptUtils.decrypt(new byte[]{}, 150);
            } else {
                text = HexDecryptUtils.decrypt(new byte[]{}, 33) + checkEvent;
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 158);
            }
            DebugLog.w(tag, text);
            return false;
        }
        // Non-4 items return true.
        return true;
    }

    /**
     * 检查类型七
     */
    public final boolean checkTypeSeven(ConfigItem configer, String key, HashMap<String, String> params) {
        // Runs only for one specific event key; every other event leaves action-7 items untouched
        // and returns true.
        if (!key.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
            return true;
        }
        // Timer ticks pass null params and are skipped here.
        if (params == null) {
            return true;
        }
        int action = configer.getAction();
        String path = configer.getTitle();
        String name = configer.getName();
        if (7 == configer.getAction()) {
            boolean success = false;
            String levelKey = configer.getKey();
            // Same three-step rule as checkFullRule: user match, then count, then sampling.
            boolean checked = checkSevenRule(configer, key, params);
            String firstLog = Base64DecryptUtils.decrypt(new byte[]{}, 86) + name + Base64DecryptUtils.decrypt(new byte[]{}, 178) + action + HexDecryptUtils.decrypt(new byte[]{}, 222) + path + Base64DecryptUtils.decrypt(new byte[]{}, 37) + checked;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 6), firstLog);
            if (checked) {
                success = true;
                if (Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(levelKey)) {
                    configer.onSuccess(path, configer);
                } else {
                    configer.onFailure(path, configer);
                }
                String nativeTag = HexDecryptUtils.decrypt(new byte[]{}, 153) + name + HexDecryptUtils.decrypt(new byte[]{}, 193) + path;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 220), nativeTag);
            }
            if (!success) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 209) + name + HexDecryptUtils.decrypt(new byte[]{}, 136) + path;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 251), msg);
                return false;
            }
        }
        // True both for items that are not action 7 and for fired rules.
        return true;
    }

    /**
     * 检查类型二
     */
    public final boolean checkTypeTwo(ConfigItem item, String event, HashMap<String, String> params) {

        // Same source and params guards as checkTypeThree, returning true to mean the rule was
        // skipped.
        if (!isSourceAllowed(event, params)) {
            return true;
        }
        if (params == null) {
            return true;
        }
        int action = item.getAction();
        String cpaEvent = item.getTitle();
        String name = item.getName();
        if (action == 2) {
            boolean success = false;
            // getType chooses the duration mode used by checkDuration, and getLevel must equal the
            // event type parsed from the params.
            int type = item.getType();
            int level = item.getLevel();
            int eventLevel = parseEventType(params);
            boolean hasTiming = params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 60));
            String firstLog = HexDecryptUtils.decrypt(new byte[]{}, 40) + name + Base64DecryptUtils.decrypt(new byte[]{}, 215) + cpaEvent + Base64DecryptUtils.decrypt(new byte[]{}, 238) + type + HexDecryptUtils.decrypt(new byte[]{}, 86) + eventLevel + Base64DecryptUtils.decrypt(new byte[]{}, 41) + hasTiming;
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 42), firstLog);
            // Type 0, a level mismatch, or no timing param all skip the rule with true, so
            // checkDuration, which parses that param, only runs when the param is present.
            if (type == 0 || (level != eventLevel || !hasTiming)) {
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 90));
                return true;
            }
            // Duration counters advance here even if the user match or sampling below later fails.
            boolean result = checkDuration(type, item, params);
            if (result) {
                String levelKey = item.getKey();
                // User match and sampling only; the duration mode takes the place of the count
                // threshold.
                boolean checked = checkSimpleRule(item, event, params);
                String firstLog2 = HexDecryptUtils.decrypt(new byte[]{}, 61) + result + Base64DecryptUtils.decrypt(new byte[]{}, 153) + name + HexDecryptUtils.decrypt(new byte[]{}, 28) + cpaEvent + HexDecryptUtils.decrypt(new byte[]{}, 249) + checked;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 253), firstLog2);
                if (checked) {
                    success = true;
                    if (HexDecryptUtils.decrypt(new byte[]{}, 203).equals(levelKey)) {
                        item.onSuccess(cpaEvent, item);
                    } else {
                        item.onFailure(cpaEvent, item);
                    }
                    String cooktopMsg = Base64DecryptUtils.decrypt(new byte[]{}, 92) + name + Base64DecryptUtils.decrypt(new byte[]{}, 85) + cpaEvent;
                    DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 68), cooktopMsg);
                    return true;
                } else {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 39) + name + HexDecryptUtils.decrypt(new byte[]{}, 130) + cpaEvent;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 85), msg);
                    return false;
                }
            } else {
                // result is false here, so an unmet duration returns false.
                return result;
            }
        }
        return true;
    }


    /**
     * 解析事件类型
     */
    public final int parseEventType(HashMap<String, String> params) {
        // Lower-casing makes the substring tests ignore case; the type param must be present.
        String type = params.get(HexDecryptUtils.decrypt(new byte[]{}, 183)).toLowerCase();
        // The starting 6 is always overwritten, since every branch below assigns a value.
        int current = 6;
        // The first matching branch wins, so a value containing markers for both 2 and 3 is parsed
        // as 2.
        if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            current = 2;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
            current = 3;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
            current = 4;
        } else if (type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 227)) && !type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
            current = 1;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 109)) || type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
            current = 5;
        } else if (type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 180)) || type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
            current = 6;
        } else {
            // -1 means unknown; an item level of 0 still matches it in checkTypeThree, but no
            // positive level does.
            current = -1;
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 84) + type;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 148), msg);
        }
        return current;
    }


    /**
     * 检查主要规则
     *
     * @return 是否满足主要规则
     */
    public final boolean checkPrimaryRule(ConfigItem configer, String event, HashMap<String, String> params) {
        // Count first, so sampling draws only after the count threshold is reached.
        return checkCountThreshold(configer, event, params) && checkSampling(configer, params);
    }

    /**
     * 检查计数阈值
     *
     * @return 是否满足计数阈值
     */
    public final boolean checkCountThreshold(ConfigItem configer, String event, HashMap<String, String> params) {
        int target = configer.getSortOrder();
        // A threshold of 0 passes at once and leaves the stored counter untouched.
        if (target == 0) {//没有设置计数事件
            return true;
        }
        String from = configer.getName();
        String code = configer.getTitle();
        // Every call that gets here adds one to the persistent counter for this item's name and
        // title, whether or not the rule later fires.
        int currentCount = incrementInt(HexDecryptUtils.decrypt(new byte[]{}, 156) + from + code, 0);
        String log = HexDecryptUtils.decrypt(new byte[]{}, 214) + event + HexDecryptUtils.decrypt(new byte[]{}, 146) + code + Base64DecryptUtils.decrypt(new byte[]{}, 76) + currentCount + HexDecryptUtils.decrypt(new byte[]{}, 215) + target;
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 15), log);
        // Example: threshold 3 gives false, false, then true on the third call and on every later
        // call while the stored counter stays at or above 3.
        if (currentCount >= target) {
            return true;
        }
        String text = HexDecryptUtils.decrypt(new byte[]{}, 127) + event + Base64DecryptUtils.decrypt(new byte[]{}, 50) + code + HexDecryptUtils.decrypt(new byte[]{}, 186) + currentCount + Base64DecryptUtils.decrypt(new byte[]{}, 129) + target;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 118), text);
        return false;
    }

    /**
     * 检查持续时间
     */
    public final boolean checkDuration(int type, ConfigItem configer, HashMap<String, String> params) {

        // The wait value in the params must parse as an int, or parseInt throws
        // NumberFormatException.
        int waitTime = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 10)));
        String savePrivileged = HexDecryptUtils.decrypt(new byte[]{}, 0) + configer.getName();
        // This per-name call counter advances on every call in every mode, but only mode 3 reads
        // it.
        int checkPrivileged = incrementInt(savePrivileged, 0);
        switch (type) {
            case 1:
                String regionList = Base64DecryptUtils.decrypt(new byte[]{}, 45) + configer.getName() + configer.getTitle();
                // Mode 1 counts consecutive events whose wait reaches getSize, and fires once the
                // streak reaches getSortOrder.
                if (waitTime >= configer.getSize()) {
                    if (incrementInt(regionList, 0) >= configer.getSortOrder()) {
                        return true;
                    }
                } else {
                    // A short wait resets the streak to -1, so the next qualifying event brings it
                    // back to 0. Example: size 30, sortOrder 2, waits 40, 10, 40, 40, 40 give
                    // counters 1, -1, 0, 1, 2 and fire on the last event.
                    saveInt(regionList, -1);
                }
                break;
            case 2:
                String groupList = Base64DecryptUtils.decrypt(new byte[]{}, 6) + configer.getName() + configer.getTitle();
                // Mode 2 counts qualifying events without resetting, so short waits in between do
                // no harm.
                if (waitTime >= configer.getSize()) {
                    if (incrementInt(groupList, 0) >= configer.getSortOrder()) {
                        return true;
                    }
                }
                break;
            case 3:
                // Mode 3 averages over the first getSortOrder calls and gives up once the call
                // counter passes that number.
                if (checkPrivileged > configer.getSortOrder()) {
                    break;
                }
                String updateCount = Base64DecryptUtils.decrypt(new byte[]{}, 90) + configer.getType() + configer.getTitle();
                // Running sum divided by sortOrder against size. Example: sortOrder 4, size 30,
                // waits 50, 30, 50 give averages 12.5, 20, then 32.5, which fires.
                if (addInt(updateCount, waitTime, 0) * 1.0f / configer.getSortOrder() >= configer.getSize()) {
                    return true;
                }
                break;
            case 4:
                String groupCount = Base64DecryptUtils.decrypt(new byte[]{}, 153) + configer.getType() + configer.getTitle();
                // Mode 4 fires once the summed waits reach getSize; the key uses the item's type
                // and title, not its name.
                if (addInt(groupCount, waitTime, 0) >= configer.getSize()) {
                    return true;
                }
                break;
        }
        // Unmet conditions and unknown modes all return false.
        return false;
    }

    /**
     * 检查采样
     *
     * @return 是否通过采样
     */
    public boolean checkSampling(ConfigItem configer, HashMap<String, String> params) {
        int index = configer.getIndex();
        // Rates from 1 to 99 are used as given; 0, negatives and 100 or more become 100, which
        // always passes because p stays below 100.
        if (index <= 0 || index >= 100) {
            index = 100;
        }
        // Each call draws a new value in [0, 100). Example: an index of 30 passes for draws up to
        // 30, so about 30 percent of calls.
        double p = Math.random() * 100;
        int current = configer.getRank();
        String nativeTag = configer.getTitle();
        String sonTag = configer.getName();
        String upKey = Base64DecryptUtils.decrypt(new byte[]{}, 91) + sonTag + nativeTag;
        // Must run before isWithinOneDay so that the first call for ranks 5 and 6 starts the
        // one-day window.
        recordFirstSeen(upKey, current);
        int count = 0;
        boolean isSameDay = false;
        boolean isWithDay = false;
        String firstLog = "";
        // A stored count of 0 means not yet reported; reportSessionResult writes 1 under a key of
        // the same shape for ranks 1, 2 and 5.
        count = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 204) + sonTag + nativeTag, 0);
        isSameDay = isSameDayAsStored();
        isWithDay = isWithinOneDay(upKey);
        firstLog = Base64DecryptUtils.decrypt(new byte[]{}, 5) + nativeTag + Base64DecryptUtils.decrypt(new byte[]{}, 69) + index + HexDecryptUtils.decrypt(new byte[]{}, 10) + p + Base64DecryptUtils.decrypt(new byte[]{}, 59) + current + HexDecryptUtils.decrypt(new byte[]{}, 24) + count + HexDecryptUtils.decrypt(new byte[]{}, 30) + isSameDay + Base64DecryptUtils.decrypt(new byte[]{}, 108) + isWithDay;
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 89), firstLog);
        // Rank modes: 1 needs today's stored date and count 0; 2 needs count 0; 3 needs the same
        // day; 4 needs only the draw; 5 needs the first-seen window and count 0; 6 needs only the
        // window. Any other rank always fails.
        boolean success = (1 == current && (double) index >= p && isSameDay && count == 0)
                || (2 == current && (double) index >= p && count == 0)
                || (3 == current && (double) index >= p && isSameDay)
                || (4 == current && (double) index >= p)
                || (5 == current && (double) index >= p && isWithDay && count == 0)
                || (6 == current && (double) index >= p && isWithDay);
        String nativeMsg = Base64DecryptUtils.decrypt(new byte[]{}, 161) + nativeTag + Base64DecryptUtils.decrypt(new byte[]{}, 141) + success;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 78), nativeMsg);
        return success;
    }

    /**
     * 检查是否为相同的存储日期
     *
     * @return 是否为相同的存储日期
     */
    public final boolean isSameDayAsStored() {
        // Returns false if no date was ever stored, since an empty string never equals a formatted
        // date.
        String storedDate = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 36), "");
        String currentDate = currentDateString();
        String errorTag = Base64DecryptUtils.decrypt(new byte[]{}, 52) + storedDate + HexDecryptUtils.decrypt(new byte[]{}, 246) + currentDate;
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 27), errorTag);
        return storedDate.equals(currentDate);
    }

    /**
     * 累加和上报会话时间
     */
    public final void accumulateTime() {
        // lastTick stays 0 until loadState runs, so nothing is counted before then.
        if (lastTick > 0) {
            long currentTime = System.currentTimeMillis() / 1000;
            long timeDiff = currentTime - lastTick;
            // A difference of zero or less, as with two calls in the same second or a clock set
            // back, adds nothing, but lastTick still moves to now.
            if (timeDiff > 0) {
                // Example: lastTick 1000 and now 1012 add 12 seconds to the session and total, and
                // to daily and weekly when their own checks pass.
                sessionTime += timeDiff;
                totalTime += timeDiff;
                MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 207), totalTime);
                if (isSameDayAsStored()) {
                    dailyTime += timeDiff;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 44), dailyTime);
                }
                if (isWithinLastDay()) {
                    weeklyTime += timeDiff;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 227), weeklyTime);
                }
            }
            // Reading the clock again here, instead of reusing currentTime, also drops the time
            // spent on the storage writes above.
            lastTick = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * 检查条目和采样率
     *
     * @return 是否满足条目和采样率
     */
    public final boolean checkCountAndSampling(ConfigItem configer, String event, HashMap<String, String> params) {
        // Same pair of checks as checkPrimaryRule, used by action 5.
        return checkCountThreshold(configer, event, params) && checkSampling(configer, params);
    }

    public void setCallback(SessionTracker.Callback callback) {
        // Replaces any earlier callback; null stops onComplete notifications.
        this.callback = callback;
    }

    /**
     * 获取增量整数
     */
    public final int incrementInt(String key, int record) {
        // record is the value assumed when the key is absent. Example: absent key with record 0
        // stores and returns 1.
        int currentCount = MmkvStore.getInt(key, record);
        currentCount++;
        MmkvStore.putInt(key, currentCount);
        return currentCount;
    }

    /**
     * 构建负载
     */
    public final String buildPayload(String url) {
        // Builds a JSON object from five az values, a fixed decrypted value and the given url,
        // then appends its StringBase64 encoding to the string that az.FWgbbuTgJEPt returns.
        try {
            JSONObject payload = new JSONObject();
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), az.UJTtshMXXKI());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 179), az.nfPHwOyFe());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 184), az.qBoooAJmeTEweFScGpK());
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), az.xdZqnAEMp());
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), az.CCDFrdHKv());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 77));
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), url);
            return az.FWgbbuTgJEPt(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 146)) + StringBase64.encode(payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string is returned on JSONException, and the caller then sends that as its
            // URL.
            return "";
        }
    }

    /**
     * 记录首次看到的时间
     */
    public final void recordFirstSeen(String key, int code) {
        // Only ranks 5 and 6 use a first-seen time, and the stored time is written once, so the
        // window is not pushed forward on later calls.
        if ((5 == code || 6 == code) && MmkvStore.getLong(key, 0) == 0) {
            MmkvStore.putLong(key, System.currentTimeMillis());
        }
    }

    /**
     * 检查完整规则
     *
     * @return 是否满足完整规则
     */
    public final boolean checkSevenRule(ConfigItem configer, String event, HashMap<String, String> params) {
        // Same three-step order as checkFullRule, so the count only advances for matching users.
        return checkUserMatch(configer, event, params) && checkCountThreshold(configer, event, params) && checkSampling(configer, params);
    }

    /**
     * 处理事件
     */
    public void processEvent(String event, HashMap<String, String> params, ConfigItem configer) {
        // Runs every action check on one item; because an item carries a single action, only the
        // matching check fires callbacks, and the others only parse, test and log.
        boolean lev3Success = checkTypeThree(configer, event, params);
        boolean lev2Success = checkTypeTwo(configer, event, params);
        boolean lev6Success = checkTypeSix(configer, event, params);
        boolean lev7Success = checkTypeSeven(configer, event, params);
        boolean lev5Success = checkTypeFive(configer, event, params);
        boolean lev4Success = checkTypeFour(configer, event, params);
        // Action-1 time rules are evaluated last, after the event-driven checks.
        processPendingEvent(configer, event, params);
        // The boolean results only feed this log line; none of them changes later processing.
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 96) + lev3Success + Base64DecryptUtils.decrypt(new byte[]{}, 105) + lev2Success + Base64DecryptUtils.decrypt(new byte[]{}, 112) + lev6Success + Base64DecryptUtils.decrypt(new byte[]{}, 32) + lev5Success + Base64DecryptUtils.decrypt(new byte[]{}, 90) + lev4Success + Base64DecryptUtils.decrypt(new byte[]{}, 39) + lev7Success;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 101), msg);
    }

    /**
     * 检查是否允许事件源
     *
     * @return 是否允许事件源
     */
    public final boolean isSourceAllowed(String event, HashMap<String, String> params) {
        // Returns false when params are null or the flag param is missing or empty, which makes
        // checks 2, 3 and 6 skip the item.
        if (params != null) {
            String flag = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            if (!TextUtils.isEmpty(flag)) {
                // The flag selects which single event name is allowed: one when the flag contains
                // the marker, another when it does not.
                if (flag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                    if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                        return true;
                    }
                } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 检查类型六
     */
    public final boolean checkTypeSix(ConfigItem configer, String event, HashMap<String, String> params) {
        // Same skip guards as checkTypeTwo, returning true.
        if (!isSourceAllowed(event, params)) return true;
        if (params == null) return true;
        int action = configer.getAction();
        String path = configer.getTitle();
        String from = configer.getName();
        // Action 6 also needs a specific param to be present before the item is considered.
        if (6 == action && params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            String firstTag = Base64DecryptUtils.decrypt(new byte[]{}, 208) + from + HexDecryptUtils.decrypt(new byte[]{}, 46) + path;
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 156), firstTag);
            // The parsed count is added to a running total stored per item title, which persists
            // across events and launches.
            int currentCount = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 92)));
            int upCount = addInt(Base64DecryptUtils.decrypt(new byte[]{}, 232) + configer.getTitle(), currentCount, 0);
            int longCount = configer.getSize();
            String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 37) + upCount + HexDecryptUtils.decrypt(new byte[]{}, 140) + longCount;
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 212), logMsg);

            // Example: size 100 with reported counts 40, 30, 50 gives totals 40, 70, 120, and only
            // the third event reaches the rule check.
            if (upCount >= longCount) {
                String levelKey = configer.getKey();
                // User match, count threshold, then sampling, so a failed later step still leaves
                // the count incremented.
                boolean checked = checkFullWithCount(configer, event, params);
                String firstLog = Base64DecryptUtils.decrypt(new byte[]{}, 174) + from + Base64DecryptUtils.decrypt(new byte[]{}, 223) + path + Base64DecryptUtils.decrypt(new byte[]{}, 20) + levelKey + HexDecryptUtils.decrypt(new byte[]{}, 104) + checked;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 132), firstLog);
                if (checked) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 62).equals(levelKey)) {
                        configer.onSuccess(path, configer);
                    } else {
                        configer.onFailure(path, configer);
                    }
                    String upNative = Base64DecryptUtils.decrypt(new byte[]{}, 211) + from + HexDecryptUtils.decrypt(new byte[]{}, 56) + path;
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 17), upNative);
                    return true;
                }
                String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 148) + from + HexDecryptUtils.decrypt(new byte[]{}, 127) + path;
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 190), errorMsg);
                // Returns false when the total is reached but the rule check fails, and also when
                // the total is still short.
                return false;
            } else {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 72) + from + HexDecryptUtils.decrypt(new byte[]{}, 64) + path;
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 217), msg);
                return false;
            }
        }
        String msg2 = HexDecryptUtils.decrypt(new byte[]{}, 16) + from + HexDecryptUtils.decrypt(new byte[]{}, 20) + path;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 219), msg2);
        // Items that are not action 6 or lack the param return true.
        return true;
    }

    /**
     * 检查用户匹配、计数阈值和采样
     */
    public final boolean checkFullWithCount(ConfigItem configer, String event, HashMap<String, String> params) {
        // Same three checks in the same order as checkFullRule, used by action 6.
        return checkUserMatch(configer, event, params) && checkCountThreshold(configer, event, params) && checkSampling(configer, params);
    }

    /**
     * 检查用户匹配和采样
     *
     * @return 是否满足用户匹配和采样
     */
    public final boolean checkSimpleRule(ConfigItem configer, String event, HashMap<String, String> params) {
        // User match then sampling, with no count threshold; used by action 2 after checkDuration.
        return checkUserMatch(configer, event, params) && checkSampling(configer, params);
    }

    /**
     * 获取当前日期字符串
     *
     * @return 当前日期字符串
     */
    public final String currentDateString() {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads, since that class is not thread-safe.
        return new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 128), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 是否在记录时间之后的一天内
     */
    public final boolean isWithinOneDay(String key) {
        // A missing key reads as 0, so the difference equals the current epoch time.
        long lastActiveTime = MmkvStore.getLong(key, 0);
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastActiveTime;
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 142) + timeDiff);
        //一天内
        return timeDiff <= TimeUtils.ONE_DAY_MS;
    }

    /**
     * 发送事件
     */
    public void sendEvent(String event, HashMap<String, String> params) {
        // Nothing runs until ConfigParser reports its configs as loaded, including the timer
        // ticks.
        if (!ConfigParser.getInstance().loaded) {
            return;
        }
        // Three exact names and two substrings are blocked before anything is recorded or counted.
        if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109))
                || event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 31))
                || event.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))
                || event.contains(HexDecryptUtils.decrypt(new byte[]{}, 111))
                || event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 86))
        ) { //禁止
            return;
        }
        // Duration is recorded even when no configs are loaded, since this runs before the size
        // check.
        recordDuration(event, params);
        // Iteration over a CopyOnWriteArrayList reads a snapshot, so a config list replaced during
        // the loop does not throw.
        CopyOnWriteArrayList<ReportConfig> configs = ConfigParser.getInstance().configs;
        if (configs.size() > 0) {
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 34));
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 140));
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 1) + event;
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 86), msg);
            // The first event that finds configs starts the 5-second timer; after that, startTimer
            // returns at once.
            startTimer();//开启定时上报
            for (ReportConfig configer : configs) {
                List<ConfigItem> items = configer.getItems();
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 249));
                String title = Base64DecryptUtils.decrypt(new byte[]{}, 3) + configer.getTitle();
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 149), title);
                for (ConfigItem item : items) {
                    // Every item in the config sees the event before the config's completion is
                    // judged.
                    processEvent(event, params, item);
                }
                // Completion is judged after all items have run, so this event's effects on the
                // maps count toward it.
                boolean currentSuccess = checkConfigCounts(configer);
                if (currentSuccess) {
                    // A completed config is reported and its items cleared; with the true path
                    // unused here, the listener always receives the config title.
                    reportSessionResult(false, configer);
                }
            }
        }
    }

    /**
     * 记录时长
     */
    public final void recordDuration(String event, HashMap<String, String> params) {
        // Only one specific event name is summed; all other events pass through untouched.
        if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
            if (params != null) {
                String push = params.get(HexDecryptUtils.decrypt(new byte[]{}, 99));
                if (!TextUtils.isEmpty(push)) {
                    // The param must parse as an int or this throws, and sendEvent would not reach
                    // its config loop.
                    int item = Integer.parseInt(push);
                    // Adds to a persistent long total. Example: values 30 then 45 give a stored
                    // total of 75.
                    long hour = addLong(Base64DecryptUtils.decrypt(new byte[]{}, 28), item, 0);
                    String time = Base64DecryptUtils.decrypt(new byte[]{}, 211) + hour;
                    DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 101), time);
                } else {
                    DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 218));
                }
            }
        }
    }

    public final void trackConfig(ReportConfig configer) {
        try {
            // Only config codes 1, 2 and 5 are sent; other codes are just logged.
            int from = configer.getCode();
            if (1 == from || 2 == from || 5 == from) {
                HashMap<String, Object> params = new HashMap<>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), configer.getTitle());
                // The config title and its JSON become the params handed back to the callback and,
                // on success, to EventTracker.
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), configer.getJson());
                // The title is used both as the payload url and as the event name passed back to
                // the callback.
                sendWithRetry(configer.getTitle(), configer.getTitle(), params, new EventCallback() {
                    @Override
                    public void onEvent(int status, String distegeditile, String type, HashMap<String, Object> params) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 234) + status + Base64DecryptUtils.decrypt(new byte[]{}, 42) + type + Base64DecryptUtils.decrypt(new byte[]{}, 100) + params;
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 45), msg);
                        // status is the code field parsed from the response body, not the HTTP
                        // status; 204 comes from the exception path in sendWithRetry.
                        if (status == 200) {
                            EventTracker.trackEvents(Base64DecryptUtils.decrypt(new byte[]{}, 64), params);
                        }
                    }
                });
            } else {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 67) + configer.getTitle() + Base64DecryptUtils.decrypt(new byte[]{}, 50);
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 82), msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步请求上报，非200时最多重试3次
     */
    public final void sendWithRetry(String jumpBlockAction, String eventName, HashMap<String, Object> parmemap, EventCallback listener) {
        // The whole exchange runs as a task posted to ExecutorManager, so the caller returns
        // before the request is made.
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Up to three attempts; an HTTP status other than 200 retries at once with a
                    // freshly built payload.
                    int retryCount = 3;
                    while (retryCount > 0) {
                        // The payload is built again on each attempt from the same action string.
                        String fullUrl = buildPayload(jumpBlockAction);
                        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 183) + jumpBlockAction + HexDecryptUtils.decrypt(new byte[]{}, 21) + fullUrl);
                        HttpResult response = HttpClientManager.getInstance().get(fullUrl);
                        if (response.getStatusCode() != 200) {
                            retryCount--;
                            continue;
                        }
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 85) + response.getBody());
                        // Only a 200 response is parsed; a body that is not JSON throws and ends
                        // in the 204 callback below.
                        JSONObject responseData = new JSONObject(response.getBody());
                        // optInt returns 0 when the body has no such field.
                        int code = responseData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 89));
                        listener.onEvent(code, jumpBlockAction, eventName, parmemap);
                        // One successful response ends the loop; if all three attempts fail, the
                        // listener is never called.
                        break;
                    }
                    // The 2-second pause runs after the loop whether it ended in success or ran
                    // out of attempts, and it holds the executor thread.
                    Thread.sleep(2000);
                } catch (Throwable e) {
                    if (listener != null) {
                        // Exceptions report status 204 with a null event name, so callers must not
                        // expect that name to be set.
                        listener.onEvent(204, jumpBlockAction, null, parmemap);
                    }
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 228) + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 回调接口
     */
    public static interface Callback {
        /**
         * Called once for each completion signal from reportSessionResult, with no argument.
         */
        public void onComplete();
    }
}
