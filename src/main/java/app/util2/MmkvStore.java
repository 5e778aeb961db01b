package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppState;

/**
 * 功能：应用的键值存储，保存在 SharedPreferences 中（MMKV 的本地库在这里不可用）。
 */
public final class MmkvStore {
    public static final String NAME = "mmkv";

    private MmkvStore() {
    }

    public static SharedPreferences prefs() {
        return AppState.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Store getMMKV() {
        return new Store(prefs());
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    /** 功能：键下存的不是文本时与 MMKV 一样返回默认值。 */
    public static String getString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** 功能：getMMKV() 返回的存储对象。 */
    public static final class Store {
        public final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public Store putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
            return this;
        }

        public String getString(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }
    }
}
