/*
 * Reads string settings from the application's manifest meta-data on every call, without caching.
 * getValueOr substitutes a default whenever the lookup yields an empty string.
 */
package app.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.util.AppState;

/**
 * 功能：SDK 配置项，取自应用 manifest 的 meta-data；没有配置时为 ""。
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager sharedInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        try {
            Context context = AppState.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Non-string values pass through
            // String.valueOf, e.g. integer 5 becomes "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value != null) {
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getValueOr(String key, String defaultValue) {
        String value = getValue(key);
        // A key explicitly set to an empty value also gets the default.
        return value.isEmpty() ? defaultValue : value;
    }
}
