/*
 * Stand-in for the ad SDK's settings store (the SDK is not served by any registry): the JSON that the SDK hands
 * to SdkContext.init. A value is read by its key; a per-position value sits in an object under the position id
 * and overrides the top-level one. "appId", "pluginVersion", "versionCode", "version" and
 * "serviceStateCheck" hold the app and version facts.
 */
package com.qq.e.comm.plugin.core;

import org.json.JSONObject;

public final class SdkSettings {
    private final JSONObject values;

    SdkSettings(JSONObject values) {
        this.values = values;
    }

    private JSONObject forPosition(String posId) {
        JSONObject pos = posId == null ? null : values.optJSONObject(posId);
        return pos != null ? pos : new JSONObject();
    }

    public int getInt(String key, int defValue) {
        return values.optInt(key, defValue);
    }

    public int getInt(String key, String posId, int defValue) {
        return forPosition(posId).optInt(key, getInt(key, defValue));
    }

    public int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getIntValue(String posId, String key, int defValue) {
        return getInt(key, posId, defValue);
    }

    public int getIntForPos(String key, String posId, int defValue) {
        return getInt(key, posId, defValue);
    }

    public String getString(String key) {
        return values.optString(key, null);
    }

    public String getString(String key, String defValue) {
        return values.optString(key, defValue);
    }

    public String getString(String key, String posId, String defValue) {
        return forPosition(posId).optString(key, getString(key, defValue));
    }

    public String getConfigString(String key) {
        return getString(key);
    }

    public boolean isServiceStateCheckEnabled() {
        return getInt("serviceStateCheck", 0) == 1;
    }

    public String getAppId() {
        return getString("appId");
    }

    public int getVersion() {
        return getInt("version", 0);
    }

    public int getVersionCode() {
        return getInt("versionCode", 0);
    }
}
