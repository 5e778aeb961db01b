/*
 * Stand-in for the OneTrack SDK's remote-settings refresh (not served by any registry): runs the in-tree
 * RemoteConfigManager.refreshIfNeeded.
 */
package com.xiaomi.onetrack.config;

public class ConfigRefreshTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.refreshIfNeeded();
    }
}
