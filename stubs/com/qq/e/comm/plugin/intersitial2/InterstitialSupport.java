/*
 * Stand-in for the ad SDK's interstitial2 support switch (the SDK is not served by any registry): on for a position when
 * the settings store holds 1 under "interstitial2" for it.
 */
package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.plugin.core.SdkContext;

public final class InterstitialSupport {
    private InterstitialSupport() {
    }

    public static boolean isEnabled(String posId) {
        return SdkContext.getInstance().getSettings().getInt("interstitial2", posId, 0) == 1;
    }
}
