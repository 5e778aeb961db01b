/*
 * Stand-in for the ad SDK's report context (the SDK is not served by any registry): the position, ad type, ad
 * id and ad JSON that a report is about.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;

import org.json.JSONObject;

public final class ReportCallback {
    public String positionId;
    public AdType adType;
    public String adId;
    public JSONObject adData;

    public static ReportCallback from(AdData data) {
        ReportCallback callback = new ReportCallback();
        if (data != null) {
            callback.positionId = data.getPosId();
            callback.adType = data.getAdType();
            callback.adId = data.getAdId();
        }
        return callback;
    }

    public ReportCallback setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdData(JSONObject adData) {
        this.adData = adData;
    }
}
