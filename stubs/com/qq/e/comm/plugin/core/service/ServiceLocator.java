/*
 * Stand-in for the ad SDK's service locator (the SDK is not served by any registry): one service of each type
 * per key, made on first use.
 */
package com.qq.e.comm.plugin.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> T get(String key, Class<T> type) {
        return type.cast(services.computeIfAbsent(key + "/" + type.getName(), k -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
