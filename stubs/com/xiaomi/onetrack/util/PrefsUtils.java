/*
 * Stand-in for the OneTrack SDK's internal preferences (not served by any registry): its values in one
 * SharedPreferences file of the app. The install id is made once (a random UUID) and kept.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event.AppContext;

import java.util.UUID;

public final class PrefsUtils {
    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setLastEventTime(long time) {
        putLong("last_event_time", time);
    }

    public static String getConfigJson() {
        return getString("config_json");
    }

    public static void setConfigJson(String json) {
        putString("config_json", json);
    }

    public static long getConfigExpireTime() {
        return prefs().getLong("config_expire_time", 0);
    }

    public static void setConfigExpireTime(long time) {
        putLong("config_expire_time", time);
    }

    public static void setAid(String aid) {
        putString("aid", aid);
    }

    public static String getEncryptedConfig() {
        return getString("encrypted_config");
    }

    public static void setEncryptedConfig(String value) {
        putString("encrypted_config", value);
    }

    public static void setConfigUpdateTime(long time) {
        putLong("config_update_time", time);
    }

    public static String getDeviceIdShort() {
        return getString("device_id_short");
    }

    public static String getVendor() {
        return getString("vendor");
    }

    public static synchronized String getInstallId() {
        String id = getString("install_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString("install_id", id);
        }
        return id;
    }
}
