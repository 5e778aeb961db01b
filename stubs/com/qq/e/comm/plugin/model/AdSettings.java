/*
 * Stand-in for the ad SDK's per-ad settings (the SDK is not served by any registry): the SDK version range, the
 * plugin switch and the slot id of an ad, as plain fields.
 */
package com.qq.e.comm.plugin.model;

public class AdSettings {
    public int maxVersion;
    public int minVersion;
    public boolean pluginEnabled;
    public String slotId;

    public int getMaxVersion() {
        return maxVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public String getSlotId() {
        return slotId;
    }
}
