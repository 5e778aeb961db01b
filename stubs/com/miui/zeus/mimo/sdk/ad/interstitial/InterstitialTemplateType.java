/*
 * Stand-in for the MiMo ad SDK's interstitial templates (the SDK is not served by any registry): the ad's template
 * type "gh" is TEMPLATE_GH, "dgh" TEMPLATE_DEFAULT_GH (both show a blurred first frame of the video), "cd" the
 * countdown template TEMPLATE_CD, anything else TEMPLATE_DEFAULT; only the default template shows the app's icon.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT, TEMPLATE_GH, TEMPLATE_DEFAULT_GH, TEMPLATE_CD;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        String type = adInfo == null ? null : adInfo.getTemplateType();
        if ("gh".equals(type)) return TEMPLATE_GH;
        if ("dgh".equals(type)) return TEMPLATE_DEFAULT_GH;
        if ("cd".equals(type)) return TEMPLATE_CD;
        return TEMPLATE_DEFAULT;
    }

    public boolean isNeedDownloadAppIconResource() {
        return this == TEMPLATE_DEFAULT;
    }
}
