/*
 * Stand-in for the MiMo ad SDK's reward video templates (the SDK is not served by any registry): the ad's template
 * type "6" (or "6h", landscape) is the screenshots template TEMPLATE_6, anything else TEMPLATE_1; only TEMPLATE_1
 * shows the app's icon, so only it needs the icon downloaded.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_1, TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        String type = adInfo == null ? null : adInfo.getTemplateType();
        if ("6".equals(type)) return TEMPLATE_6;
        if ("6h".equals(type)) return TEMPLATE_6_HORIZONTAL;
        return TEMPLATE_1;
    }

    public boolean isNeedDownloadAppIconResource() {
        return this == TEMPLATE_1;
    }
}
