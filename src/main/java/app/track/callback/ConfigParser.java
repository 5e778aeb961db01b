/*
 * Holds the parsed rule list in an eagerly created singleton. parse reads a JSON array, replaces
 * configs with one ReportConfig per element, then sets loaded.
 */
package app.track.callback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.concurrent.CopyOnWriteArrayList;

import app.track.model.ReportConfig;

/** 功能：时长/事件规则配置（JSON 数组）的解析结果；loaded 为 true 后 SessionTracker 才处理事件。 */
public final class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();

    public volatile boolean loaded;
    public final CopyOnWriteArrayList<ReportConfig> configs = new CopyOnWriteArrayList<>();

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public void parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        // Clearing happens first. If an element is not an object, getJSONObject throws midway,
        // leaving configs partly filled and loaded unchanged.
        configs.clear();
        for (int i = 0; i < array.length(); i++) {
            configs.add(new ReportConfig(array.getJSONObject(i)));
        }
        loaded = true;
    }
}
