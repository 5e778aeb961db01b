/*
 * Stand-in for the MiMo ad SDK's click rule of an ad area (the SDK is not served by any registry). The per-area
 * rules the ad server can set are not part of the stand-in's ads, so every area takes the default action.
 */
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_DISABLE, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD;

    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo adInfo) {
        return DEFAULT;
    }
}
