/*
 * Stand-in for the ad SDK's splash support check (the SDK is not served by any registry): a request item is a
 * splash request when its ad type is SPLASH.
 */
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.AdType;

public final class SplashHelper {
    private SplashHelper() {
    }

    public static boolean isSupported(AdItem item) {
        return item != null && item.getAdType() == AdType.SPLASH.code;
    }
}
