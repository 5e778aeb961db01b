/*
 * Stand-in for the ad SDK's ad request item (the SDK is not served by any registry): position id, ad type id and
 * the extended-feature switch of one request, as plain fields.
 */
package com.qq.e.comm.plugin.ad;

public class AdItem {
    public String posId;
    public int adType;
    public boolean extendedFeature;

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdTypeId() {
        return adType;
    }

    public boolean hasExtendedFeature() {
        return extendedFeature;
    }
}
