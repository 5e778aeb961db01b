/*
 * Stand-in for the config loader of the SDK (not served by any registry). The values it hands out are the app's
 * own settings: the application's manifest meta-data, read through app.sdk.config.ConfigManager ("" when absent).
 */
package com.config;

import app.sdk.config.ConfigManager;

public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static String getString(String key) {
        return ConfigManager.sharedInstance().getValue(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static String resolveConfig(String key) {
        return getString(key);
    }
}
