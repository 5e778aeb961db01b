/*
 * Stand-in for the ad SDK's ad types (the SDK is not served by any registry): each type with its numeric code.
 */
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), Banner2(2), UNIFIED_BANNER(3), INTERSTITIAL3(4), UNIFIED_INTERSTITIAL(5), INTERSTITIAL3_FULL(6),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7), REWARDVIDEOAD(8), REWARDVIDEOAD2(9), NATIVEEXPRESSAD(10), EXPRESS2(11),
    NATIVEUNIFIEDAD(12);

    public final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return code;
    }
}
