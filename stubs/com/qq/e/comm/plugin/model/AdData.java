/*
 * Stand-in for the ad SDK's ad model (the SDK is not served by any registry): the facts of one ad that the SDK
 * parses from the ad server's answer, as plain fields. The position id serves every position key the plugin asks for.
 */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;

public class AdData {
    public String posId;
    public String adId;
    public AdType adType;
    public AdSettings adSettings;
    public String extJson;
    public long timestamp;
    public boolean expireTime;
    public int timeoutMinutes;
    public int adTypeCode;
    public int specialTypeCode;
    public boolean appDownload;
    public AdInfo appInfo = new AdInfo();
    public boolean reportEnabled;
    public String reportUrl;
    public String eventReportUrl;
    public String clickReportUrl;
    public int productType;
    public int mediaWidth;
    public int mediaHeight;
    public final Placement placement = new Placement();
    public AdInfo2 adInfo;
    public String styleKey;
    public int mappedStrategy;

    /** Where the ad is placed; type is the placement kind. */
    public static final class Placement {
        public int type;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlacementId() {
        return posId;
    }

    public String getPositionKey() {
        return posId;
    }

    public String getMappingKey() {
        return posId;
    }

    public String getServiceKey() {
        return posId;
    }

    public String getAdId() {
        return adId;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public String getExtJson() {
        return extJson;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasExpireTime() {
        return expireTime;
    }

    public int getTimeoutMinutes() {
        return timeoutMinutes;
    }

    public int getAdTypeCode() {
        return adTypeCode;
    }

    public int getSpecialTypeCode() {
        return specialTypeCode;
    }

    public boolean isAppDownload() {
        return appDownload;
    }

    public AdInfo getAppInfo() {
        return appInfo;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getEventReportUrl() {
        return eventReportUrl;
    }

    public String getClickReportUrl() {
        return clickReportUrl;
    }

    public int getProductType() {
        return productType;
    }

    public boolean hasMediaSize() {
        return mediaWidth > 0 && mediaHeight > 0;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public Placement getPlacement() {
        return placement;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public void setMappedStrategy(int mappedStrategy) {
        this.mappedStrategy = mappedStrategy;
    }
}
