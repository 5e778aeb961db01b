/*
 * Stand-in for the MiMo ad SDK's ad data (the SDK is not served by any registry): here only what
 * app.analytics.AnalyticsTracker reads, the ad id and the URL of its first asset.
 */
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {
    public long id;
    public String firstAssetUrl;

    public long getId() {
        return id;
    }

    public String getFirstAssetUrl() {
        return firstAssetUrl;
    }
}
