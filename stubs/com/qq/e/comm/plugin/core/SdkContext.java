/*
 * Stand-in for the ad SDK's runtime context (the SDK is not served by any registry). init keeps the app context
 * and the settings JSON that the SDK hands to the plugin; getSettings/getConfig/getConfigManager/getRequestSigner
 * are the one settings store read from it, getAppInfo/getPluginInfo/getVersionInfo read the app id and versions
 * from it, getDeviceInfo keeps the user agent that the plugin finds.
 */
package com.qq.e.comm.plugin.core;

import android.content.Context;

import org.json.JSONObject;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private Context context;
    private SdkSettings settings = new SdkSettings(new JSONObject());
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject settingsJson) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.settings = new SdkSettings(settingsJson != null ? settingsJson : new JSONObject());
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public SdkSettings getSettings() {
        return settings;
    }

    public SdkSettings getConfig() {
        return settings;
    }

    public SdkSettings getConfigManager() {
        return settings;
    }

    public SdkSettings getRequestSigner() {
        return settings;
    }

    public SdkSettings getAppInfo() {
        return settings;
    }

    public PluginInfo getPluginInfo() {
        return new PluginInfo();
    }

    public SdkSettings getVersionInfo() {
        return settings;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The plugin's own facts; its version is "pluginVersion" in the settings. */
    public final class PluginInfo {
        public String getVersion() {
            return settings.getString("pluginVersion");
        }
    }

    /** The device facts that the SDK sends with its requests; here only the user agent. */
    public static final class DeviceInfo {
        private volatile String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
