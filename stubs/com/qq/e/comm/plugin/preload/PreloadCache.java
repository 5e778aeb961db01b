/*
 * Stand-in for the ad SDK's preload cache (the SDK is not served by any registry): preloaded ads by their
 * settings.
 */
package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.plugin.model.AdSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PreloadCache {
    private static final PreloadCache INSTANCE = new PreloadCache();
    private final Map<AdSettings, Object> entries = new ConcurrentHashMap<>();

    public static PreloadCache getInstance() {
        return INSTANCE;
    }

    public void put(AdSettings settings, Object ad) {
        entries.put(settings, ad);
    }

    public Object get(AdSettings settings) {
        return entries.get(settings);
    }
}
