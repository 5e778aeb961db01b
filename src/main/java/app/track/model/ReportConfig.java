/*
 * Builds one rule from JSON: a title, a code, the JSON text and a list of ConfigItem entries. Each
 * ConfigItem keeps its JSONObject and reads attributes on demand with optInt or optString, so
 * missing keys give 0 or "". Items also carry four concurrent maps keyed by name plus title.
 * matches starts with the item itself. onSuccess and onFailure add to children and groups, and
 * removeChild and removeGroup take entries out. siblings is reachable only through its getter.
 */
package app.track.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：一条时长/事件规则配置：标题、上报代码与规则项。JSON：{"title":..,"code":..,"items":[规则项..]}。
 */
public class ReportConfig {
    private final String title;
    private final int code;
    private final String json;
    private final List<ConfigItem> items = new ArrayList<>();

    public ReportConfig(JSONObject object) {
        title = object.optString("title");
        code = object.optInt("code");
        // The text is re-serialized from the object, so key order and spacing may differ from the
        // input.
        json = object.toString();
        JSONArray array = object.optJSONArray("items");
        // A missing or non-array items field yields no items, and non-object elements are skipped,
        // e.g. [{..}, 3, {..}] gives two items.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new ConfigItem(item));
            }
        }
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    /**
     * 功能：一个规则项。action 为规则类型（1 时长、2 关卡时长、3 广告类型/关卡、4 事件名、5 页面路径、6 计数、7 用户匹配），
     * sortOrder 计数阈值，visible 时长种类，size 阈值，index 采样百分比，rank 采样方式，key 结果种类。
     * matches 是本项需要的达成结果（本项自身），children 记下达成的结果，groups 记下另一种结果；上报后清除。
     */
    public static class ConfigItem {
        private final JSONObject object;
        private final ConcurrentHashMap<String, ConfigItem> matches = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigItem> children = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigItem> siblings = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigItem> groups = new ConcurrentHashMap<>();

        public ConfigItem(JSONObject object) {
            this.object = object;
            // The key is name followed by title, e.g. name "lvl" with title "A" gives "lvlA".
            matches.put(getName() + getTitle(), this);
        }

        /**
         * Getters read the stored object every time, so later changes to that same JSONObject show
         * through.
         */
        public int getAction() {
            return object.optInt("action");
        }

        public int getSortOrder() {
            return object.optInt("sortOrder");
        }

        public int getVisible() {
            return object.optInt("visible");
        }

        public int getLevel() {
            return object.optInt("level");
        }

        public int getType() {
            return object.optInt("type");
        }

        public int getSize() {
            return object.optInt("size");
        }

        public int getIndex() {
            return object.optInt("index");
        }

        public int getRank() {
            return object.optInt("rank");
        }

        public int getCount() {
            return object.optInt("count");
        }

        public String getName() {
            return object.optString("name");
        }

        public String getTitle() {
            return object.optString("title");
        }

        public String getKey() {
            return object.optString("key");
        }

        public String getTarget() {
            return object.optString("target");
        }

        public String getPath() {
            return object.optString("path");
        }

        public String getUrl() {
            return object.optString("url");
        }

        public ConcurrentHashMap<String, ConfigItem> getMatches() {
            return matches;
        }

        public ConcurrentHashMap<String, ConfigItem> getChildren() {
            return children;
        }

        public ConcurrentHashMap<String, ConfigItem> getSiblings() {
            return siblings;
        }

        public ConcurrentHashMap<String, ConfigItem> getGroups() {
            return groups;
        }

        public void onSuccess(String title, ConfigItem item) {
            // The key uses the given item's name plus the passed title, not this item's title, so
            // one item can hold results for several titles. A repeated key replaces the earlier
            // entry.
            children.put(item.getName() + title, item);
        }

        public void onFailure(String title, ConfigItem item) {
            // Keyed the same way as onSuccess, but stored in groups.
            groups.put(item.getName() + title, item);
        }

        public void removeChild(String key) {
            children.remove(key);
        }

        public void removeGroup(String key) {
            groups.remove(key);
        }
    }
}
