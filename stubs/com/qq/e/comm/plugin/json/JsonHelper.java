/*
 * Stand-in for the ad SDK's JSON store (the SDK is not served by any registry). loadAll marks the stored JSON
 * loaded; there is no envelope here, so unwrap hands the object back as it is.
 */
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    public volatile boolean loaded;

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public void loadAll() {
        loaded = true;
    }

    public JSONObject unwrap(JSONObject json) {
        return json;
    }
}
