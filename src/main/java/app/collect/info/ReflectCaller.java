/*
 * Reads Android system properties by calling the non-public SystemProperties.get(String, String)
 * through reflection.
 */
package app.collect.info;

import java.lang.reflect.Method;

/** 功能：通过反射读取系统属性（android.os.SystemProperties）。 */
public final class ReflectCaller {
    private ReflectCaller() {
    }

    public static String invokeStringMethod(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String invokeWithEmptyArg(String key) {
        // Uses an empty string as the default.
        return invokeStringMethod(key, "");
    }
}
