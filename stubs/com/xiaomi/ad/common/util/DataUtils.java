/*
 * Stand-in for the ad SDK's com.xiaomi.ad.common.util.DataUtils (not served by any registry): getString reads a
 * system property ("" when it is not set).
 */
package com.xiaomi.ad.common.util;

public final class DataUtils {
    private DataUtils() {
    }

    public static String getString(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
