/*
 * Stand-in for the OneTrack SDK's internal server settings (not served by any registry): the upload address
 * (getSecret), the per-event policy address (getAppInfo) and the config address (getConfigUrl). They are settings:
 * "" until set (the SDK's built-in addresses are not known here), and the last remote config is kept.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

public final class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public volatile String uploadUrl = "";
    public volatile String policyUrl = "";
    public volatile String configUrl = "";
    public volatile JSONObject config;

    private AppInfoManager() {
    }

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public String getSecret() {
        return uploadUrl;
    }

    public String getAppInfo() {
        return policyUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void updateConfig(JSONObject remoteConfig) {
        config = remoteConfig;
    }
}
