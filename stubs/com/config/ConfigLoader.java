/*
 * Stand-in for the pay-plugin vendor's config reader com.config.ConfigLoader (not served by any registry): it keeps
 * the config values it is given in `values`; resolveConfig reads one back ("" when unset).
 */
package com.config;

import java.util.HashMap;
import java.util.Map;

public final class ConfigLoader {
    public static final Map<String, String> values = new HashMap<>();

    private ConfigLoader() {
    }

    public static synchronized String resolveConfig(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
