/*
 * Collects analytics events and activity session durations and routes them to caching, local
 * storage and upload. init sets up the collaborating singletons in a fixed sequence and starts the
 * periodic upload timer. track filters each event through shouldSkipEvent, adds common fields,
 * feeds it to ReportCache, and then either sends it directly through tryHandleSpecial or stores it
 * for batched upload. resumeTime is state shared by onAppStart, onActivityResumed and
 * onActivityPaused, which together turn the gap between a resume and the next pause into a
 * duration report.
 */
package app.device.json;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import app.data.local.storage.database.ReportUploader;
import app.network.client.ConfigManager;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.TimeSyncUtils;
import analytics.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ReportManager {
    public static ReportManager instance;

    public Context context;
    /**
     * Start of the currently measured session, taken from the synced clock; 0 means no session is
     * open, and onActivityPaused resets it to 0 once it has measured the session.
     */
    public long resumeTime=0;
    /**
     * Overwritten with the synced time on each onAppStart call.
     */
    public long startTime=0;


    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }


    /**
     * Context is stored before the try block, so it is kept even if a later step fails.
     */
    public  void init(Context context) {
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},202), HexDecryptUtils.decrypt(new byte[]{}, 92));
        this.context = context;
        // All steps share one try block, so a throw from any step skips every step after it; for
        // example, if initDb throws, scheduleReport is never reached and the error is only logged.
        try {

            // Resets this stored integer setting to 0 on every init call.
            ConfigManager.getInstance().saveInt(Base64DecryptUtils.decrypt(new byte[]{},75), 0);
            RemoteConfigManager.getInstance().fetchConfig();
            TimeSyncUtils.getInstance().syncTime();
            ReportUploader.getInstance().initDb(context);
            ConfigManager.getInstance().fetchRemoteConfig();
            DeviceInfo.getInstance().collectDeviceInfo();
            ReportCache.getInstance().restoreFromPrefs();
            ReportTimer.getInstance().scheduleReport();
            ConfigManager.getInstance().loadCache();
            ConfigManager.getInstance().loadExtraParams();
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{},109) + e);
        }
    }


    public void onActivityResumed(Activity activity) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{},137) + activity.getLocalClassName());
        // Only activities implementing IBase open a session, and only when none is open, so a
        // second resume before a pause keeps the earlier start time.
        if (activity instanceof IBase) {
            if (resumeTime==0){
                resumeTime= TimeSyncUtils.getInstance().getDate().getTime();
            }
        }
    }

    public  void onActivityPaused(Activity activity) {
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},135), Base64DecryptUtils.decrypt(new byte[]{},200) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},50), Base64DecryptUtils.decrypt(new byte[]{},68) + resumeTime);
            // Locks on the same monitor as the synchronized track method, so the read and reset of
            // resumeTime happen as one step with respect to track.
            synchronized (this) {
                if (resumeTime>0) {
                    // Milliseconds since the session opened; e.g. a resume at 1,000,000 and a
                    // pause at 1,045,000 gives 45000.
                    int totalDuration = (int) (TimeSyncUtils.getInstance().getDate().getTime() - resumeTime);
                    resumeTime=0;
                    //保存时长
                    if (totalDuration > 0) {
                        ReportCache.getInstance().report(totalDuration);
                    }
                }
            }
            // Runs on every pause of an IBase activity, even when no duration was reported.
            ReportUploader.getInstance().uploadPending();
        }
    }

    /**
     * Opens a session only if none is open, so a later resume of the first activity does not move
     * the start time.
     */
    public void onAppStart() {
        startTime=TimeSyncUtils.getInstance().getDate().getTime();
        if (resumeTime==0){
            resumeTime= TimeSyncUtils.getInstance().getDate().getTime();
        }
    }


    /**
     * Only updates a timestamp in ConfigManager; nothing is uploaded here.
     */
    public void flush() {
        ConfigManager.getInstance().updateTimestamp();
    }

    /**
     * 统一入口：根据事件配置决定是否上报、立即上传还是异步上传。
     */
    public synchronized void track(final String eventType, final Map<String, Object> data) {
        try {
            // Skipped events are not enriched, cached or stored.
            if (shouldSkipEvent(eventType, data)) return;

            // With null data a fresh map is used; otherwise the caller's map is changed in place
            // by every put below.
            Map<String, Object> payload = (data != null) ? data : new HashMap<>();

            // 特定事件补充参数
            if (HexDecryptUtils.decrypt(new byte[]{},79).equals(eventType) || Base64DecryptUtils.decrypt(new byte[]{},187).equals(eventType)) {
                // For these two event types, ConfigManager parameters are merged before the common
                // fields, so a common field with the same key overwrites them.
                payload.putAll(ConfigManager.getInstance().buildReportParams(eventType,0));
            }

            fillCommonFields(eventType, payload);

            // 上报到缓存
            ReportCache.getInstance().onEvent(eventType, payload);

            // 特殊处理：如果属于特定事件，发送后立即上传
            if (!tryHandleSpecial(eventType, payload)) {
                // Events not sent directly are serialized to JSON and stored as pending records.
                ReportUploader.getInstance().insertRecord(eventType, new JSONObject(payload).toString());
            }

            // Reaching 30 pending records triggers an immediate upload, in addition to the timer
            // and pause uploads.
            if (ReportUploader.getInstance().getPendingCount() >= 30) {
                ReportUploader.getInstance().uploadPending();
            }



        } catch (Throwable t) {
            // Every failure is printed and swallowed, so callers of track never receive an
            // exception.
            t.printStackTrace();
        }
    }

    /**
     * 是否需要跳过当前事件
     */
    public boolean shouldSkipEvent(String eventType, Map<String, Object> data) {
        // 1. 检查运行次数
        if (ConfigManager.getInstance().getRunCount() == 0) {
            // While the run count is 0, every event is dropped.
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},3), Base64DecryptUtils.decrypt(new byte[]{},89));
            return true;
        }

        // 2. 检查当前用户类型
        String currentUserType = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},13), "");
        // Users of this stored type report only the events in the remote priority list.
        if (Base64DecryptUtils.decrypt(new byte[]{},96).equals(currentUserType)) {
            boolean priority = RemoteConfigManager.getInstance().isInPriorityList(eventType);
            if (!priority) {
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{},193), eventType + HexDecryptUtils.decrypt(new byte[]{},15) + currentUserType + Base64DecryptUtils.decrypt(new byte[]{},174));
                return true;
            }
        }

        // 3. 名单统计
        int listType = RemoteConfigManager.getInstance().getListType(eventType);
        // -1 means the event is not listed; listed events are only counted by RemoteConfigManager
        // and never reach the cache or storage.
        if (listType != -1) {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},221), Base64DecryptUtils.decrypt(new byte[]{},223) + eventType + HexDecryptUtils.decrypt(new byte[]{},143) + data);
            RemoteConfigManager.getInstance().trackEventCount(listType, eventType, data);
            return true;
        }

        return false;
    }


    /**
     * 保存首次启动时间
     */
    public void saveFirstLaunchTime() {
        long firstTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{},233), 0L);
        // Writes only when nothing is stored yet, so the first recorded time survives later calls.
        if (firstTime == 0L) {
            long now = TimeSyncUtils.getInstance().getDate().getTime();
            MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{},207), now);
        }
    }

    /**
     * 填充通用字段
     */
    public void fillCommonFields(String eventType, Map<String, Object> data) {
        // 1. 基础事件信息
        data.put(Base64DecryptUtils.decrypt(new byte[]{},23), eventType);
        // Timestamp comes from the synced clock, and the UUID gives each event a distinct id.
        data.put(Base64DecryptUtils.decrypt(new byte[]{},231), TimeSyncUtils.getInstance().getDate().getTime());
        data.put(Base64DecryptUtils.decrypt(new byte[]{},202), UUID.randomUUID().toString());

        // 2. ID 和计数信息
        data.put(HexDecryptUtils.decrypt(new byte[]{},217), ConfigManager.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{},215), 1));
        data.put(Base64DecryptUtils.decrypt(new byte[]{},234), ConfigManager.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{},72), 1));

        // 3. 时间相关信息
        data.put(Base64DecryptUtils.decrypt(new byte[]{},32), TimeSyncUtils.getInstance().synced ? 1 : 0);
        data.put(Base64DecryptUtils.decrypt(new byte[]{},243), MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},149), ""));
        data.put(Base64DecryptUtils.decrypt(new byte[]{},255), TimeSyncUtils.getInstance().getElapsedRealtime());

        // 4. 附加参数
        HashMap<String, String> extraParams = ConfigManager.getInstance().extraParams;
        // Extra parameters are merged last and overwrite any earlier field with the same key.
        if (extraParams != null && extraParams.size() > 0) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{},166), HexDecryptUtils.decrypt(new byte[]{},236) + extraParams);
            data.putAll(extraParams);
        }
    }


    /**
     * 根据距离首次启动时间是否已满 24 小时返回对应的用户类型
     */
    public String getUserType() {
        // With no stored time the default 0 is used, so the difference is the full current time
        // and the first branch is returned.
        long firstLaunchTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{},32), 0L);
        long currentTime = TimeSyncUtils.getInstance().getDate().getTime();

        // 86,400,000 ms, which fits in int arithmetic before widening to long.
        long twentyFourHoursInMillis = 24 * 60 * 60 * 1000;

        // E.g. first launch at hour 0: at hour 23 the second value is returned, at exactly hour 24
        // the first.
        if (currentTime - firstLaunchTime >= twentyFourHoursInMillis) {
            return Base64DecryptUtils.decrypt(new byte[]{},213);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{},125);
        }
    }


    /**
     * 特殊事件处理
     * 直接发送并立即上传
     */
    public final boolean tryHandleSpecial(String eventType, Map<String, Object> data) {
        // Returning true tells track not to insert the event as a pending record as well.
        if (RemoteConfigManager.getInstance().isInAllowList(eventType)) {
            ReportUploader.getInstance().sendEvent(eventType, data);
            return true;
        }
        return false;
    }

    public void setStoredId(String id) {
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{},226), id);
    }

    public void trackFailure(int type,String result,String posId) {
        HashMap<String, Object> reportParams = ReportCache.getInstance().buildParams(type, result, posId);
        // Goes through track, so failure reports get the same filtering and common fields as other
        // events.
        track(HexDecryptUtils.decrypt(new byte[]{},105), reportParams);
    }

    public void sendData(Map<String, Object> extraParams) {
        ConfigManager.getInstance().setExtraParams(extraParams);
    }

    public void setUserId(String id) {
        ConfigManager.getInstance().mergeJsonConfig(id);
    }


    public void trackEvent(String name, HashMap<String, String> arm) {
        // Bypasses track entirely: no skip checks, common fields or caching.
        ConfigManager.getInstance().reportEvent(name,arm);
    }

    public void stopReporting() {
        // Stops only the periodic uploads; uploads on pause and at the pending threshold still
        // run.
        ReportTimer.getInstance().cancelReport();
    }
}
