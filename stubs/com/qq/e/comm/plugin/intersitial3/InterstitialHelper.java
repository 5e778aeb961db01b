/*
 * Stand-in for the ad SDK's interstitial3 support switch (the SDK is not served by any registry): on for a position when
 * the settings store holds 1 under "interstitial3" for it.
 */
package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.plugin.core.SdkContext;

public final class InterstitialHelper {
    private InterstitialHelper() {
    }

    public static boolean isEnabled(String posId) {
        return SdkContext.getInstance().getSettings().getInt("interstitial3", posId, 0) == 1;
    }
}
