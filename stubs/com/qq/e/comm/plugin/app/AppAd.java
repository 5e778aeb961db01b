/*
 * Stand-in for the ad SDK's app ad (the SDK is not served by any registry): an ad for an app, with its package,
 * plugin URL, version code, download state and target app.
 */
package com.qq.e.comm.plugin.app;

import com.qq.e.comm.plugin.model.AdData;

public class AppAd extends AdData {
    public String packageName;
    public String pluginUrl;
    public int versionCode;
    public boolean downloaded;
    public TargetInfo targetInfo;

    /** The app that the ad opens: its package and whether it is a channel app. */
    public static final class TargetInfo {
        public String packageName;
        public boolean channelApp;

        public boolean isChannelApp() {
            return channelApp;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPluginUrl() {
        return pluginUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public TargetInfo getTargetInfo() {
        return targetInfo;
    }
}
