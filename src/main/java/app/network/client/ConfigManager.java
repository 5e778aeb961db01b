/*
 * Keeps event-reporting settings and counters in MmkvStore and mirrors some of them in public
 * fields. fetchRemoteConfig, loadCache and loadExtraParams pull stored values into remoteUrl and
 * remoteId, cacheData and extraParams. setExtraParams and mergeJsonConfig update those maps and
 * write them back as JSON. Counters are plain ints under caller-chosen keys, and buildReportParams
 * advances one of them per call. toMap is the single JSON-to-map parser for both stored maps.
 */
package app.network.client;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.device.json.ReportManager;
import app.util2.HashUtils;
import app.util2.MmkvStore;

/**
 * 功能：事件上报的设置与计数：上报服务器地址与应用 id、上传间隔、启动次数、计数器、附加参数与缓存的配置数据，
 * 都保存在 MmkvStore 中。
 */
public final class ConfigManager {
    private static final String KEY_REMOTE_URL = "report_remote_url";
    private static final String KEY_REMOTE_ID = "report_remote_id";
    private static final String KEY_RUN_COUNT = "report_run_count";
    private static final String KEY_CACHE = "report_cache_data";
    private static final String KEY_EXTRA = "report_extra_params";
    private static final String KEY_FLUSH_TIME = "report_flush_time";
    private static final String KEY_INTERVAL = "report_upload_interval";

    private static ConfigManager instance;

    /** 上报服务器地址。 */
    public String remoteUrl = "";
    /** 应用在上报服务器上的 id。 */
    public String remoteId = "";
    public HashMap<String, Object> cacheData = new HashMap<>();
    public HashMap<String, String> extraParams = new HashMap<>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void saveInt(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    /** 读取上报服务器地址、应用 id 与上传间隔的设置。 */
    public void fetchRemoteConfig() {
        // The current field value is the fallback, so a missing key leaves remoteUrl and remoteId
        // as they were.
        remoteUrl = MmkvStore.getString(KEY_REMOTE_URL, remoteUrl);
        remoteId = MmkvStore.getString(KEY_REMOTE_ID, remoteId);
    }

    /** 恢复缓存的配置数据，并记一次启动。 */
    public void loadCache() {
        cacheData = toMap(MmkvStore.getString(KEY_CACHE, ""));
        // Counts one run per call, e.g. stored 4 becomes 5; calling loadCache twice counts two
        // runs.
        MmkvStore.putInt(KEY_RUN_COUNT, getRunCount() + 1);
    }

    public void loadExtraParams() {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : toMap(MmkvStore.getString(KEY_EXTRA, "")).entrySet()) {
            // Values become strings via String.valueOf, e.g. the number 3 becomes "3" and a nested
            // object becomes its JSON text.
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        extraParams = params;
    }

    /** 上传间隔（秒）。 */
    public long getUploadInterval() {
        return MmkvStore.getLong(KEY_INTERVAL, 60);
    }

    public int getRunCount() {
        return MmkvStore.getInt(KEY_RUN_COUNT, 0);
    }

    public int incrementCounter(String key, int step) {
        // A missing key starts from 0; e.g. stored 2 with step 3 writes and returns 5.
        int value = MmkvStore.getInt(key, 0) + step;
        MmkvStore.putInt(key, value);
        return value;
    }

    public Map<String, Object> buildReportParams(String eventType, int step) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_RUN_COUNT, getRunCount());
        // Each call advances the counter, e.g. run count 5, counter 1, step 1 gives
        // {report_run_count: 5, eventType: 2}.
        params.put(eventType, incrementCounter(eventType, step));
        return params;
    }

    public void updateTimestamp() {
        MmkvStore.putLong(KEY_FLUSH_TIME, System.currentTimeMillis());
    }

    public void setExtraParams(Map<String, Object> params) {
        // Null changes nothing. Otherwise entries merge into the existing map, with the same key
        // overwriting, and the whole map is persisted.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            extraParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MmkvStore.putString(KEY_EXTRA, new JSONObject(extraParams).toString());
    }

    /** 把一段 JSON 配置并入缓存的配置数据。 */
    public void mergeJsonConfig(String json) {
        // Unparsable JSON yields an empty map, so nothing merges, but the cache is still
        // rewritten.
        cacheData.putAll(toMap(json));
        MmkvStore.putString(KEY_CACHE, new JSONObject(cacheData).toString());
    }

    public void reportEvent(String name, HashMap<String, String> params) {
        ReportManager.getInstance().track(name, params == null ? null : new HashMap<String, Object>(params));
    }

    public String getAppKey() {
        return remoteId;
    }

    /** 应用 id 与包名的摘要。 */
    public String encryptAppId(Context context) {
        return HashUtils.digestHex(remoteId + (context == null ? "" : context.getPackageName()));
    }

    /**
     * Null, empty or unparsable input gives an empty map; values keep their org.json types, so
     * nested objects stay JSONObject.
     */
    private static HashMap<String, Object> toMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
