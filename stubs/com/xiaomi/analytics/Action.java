// Stand-in for Xiaomi Analytics' event (the SDK is not served by any registry): it keeps the parameters it is given.
package com.xiaomi.analytics;

import java.util.LinkedHashMap;

public class Action {
    public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.put(key, value);
        return this;
    }
}
