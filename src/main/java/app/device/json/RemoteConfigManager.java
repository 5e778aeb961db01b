/*
 * Holds the event lists that decide how each report event is handled, parsed from the JSON cached
 * in MmkvStore under KEY_CONFIG. fetchConfig must run to fill them; before it, every lookup
 * misses. The lookups and fetchConfig share the instance lock, so a reader never sees a list
 * halfway through loading.
 */
package app.device.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.network.client.ConfigManager;
import app.util2.MmkvStore;

/**
 * 功能：事件名单：优先名单（次日用户只报这些事件）、直发名单（不入库，立即发送）与统计名单（只计数：事件名→名单类型）。
 * 名单是缓存在 MmkvStore 中的配置 JSON：{"priority":[..],"allow":[..],"lists":{"事件":类型}}。
 */
public final class RemoteConfigManager {
    public static final String KEY_CONFIG = "report_event_lists";

    private static RemoteConfigManager instance;

    private final Set<String> priorityList = new HashSet<>();
    private final Set<String> allowList = new HashSet<>();
    private final Map<String, Integer> listTypes = new HashMap<>();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * All three lists are cleared first, so a missing or empty cached config leaves them empty
     * rather than stale.
     */
    public synchronized void fetchConfig() {
        priorityList.clear();
        allowList.clear();
        listTypes.clear();
        String json = MmkvStore.getString(KEY_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A parse error stops loading partway: an entry in lists that is not a number keeps
        // priority and allow filled but ends the type map at that entry.
        try {
            JSONObject config = new JSONObject(json);
            addAll(config.optJSONArray("priority"), priorityList);
            addAll(config.optJSONArray("allow"), allowList);
            JSONObject lists = config.optJSONObject("lists");
            if (lists != null) {
                Iterator<String> names = lists.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    listTypes.put(name, lists.getInt(name));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void addAll(JSONArray array, Set<String> target) {
        // A missing array adds nothing; the null check sits in the loop condition.
        for (int i = 0; array != null && i < array.length(); i++) {
            target.add(array.optString(i));
        }
    }

    public synchronized boolean isInPriorityList(String event) {
        return priorityList.contains(event);
    }

    public synchronized boolean isInAllowList(String event) {
        return allowList.contains(event);
    }

    /** 统计名单的类型；不在名单中时为 -1。 */
    public synchronized int getListType(String event) {
        Integer type = listTypes.get(event);
        return type == null ? -1 : type;
    }

    /** 名单中的事件只计数，不上报。 */
    public void trackEventCount(int listType, String event, Map<String, Object> data) {
        // The counter key joins type and event, so type 2 with event login counts under "2:login".
        ConfigManager.getInstance().incrementCounter(listType + ":" + event, 1);
    }
}
