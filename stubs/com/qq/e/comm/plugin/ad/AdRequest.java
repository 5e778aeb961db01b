/*
 * Stand-in for the ad SDK's ad request (the SDK is not served by any registry): its position id and ad type.
 */
package com.qq.e.comm.plugin.ad;

public class AdRequest {
    public String positionId;
    public AdType adType;

    public String getPositionId() {
        return positionId;
    }

    public AdType getAdType() {
        return adType;
    }
}
