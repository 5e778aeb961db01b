/*
 * Stand-in for the MiMo ad SDK's banner templates (the SDK is not served by any registry): TEMPLATE_2 for an ad whose
 * template type names it ("2"), else TEMPLATE_1; both use the plain layout mimo_banner_template (with or without
 * the app's five elements, the same here), dark five-elements text without shadow.
 */
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.yh.qhdzz.mig.R;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        return adInfo != null && "2".equals(adInfo.getTemplateType()) ? TEMPLATE_2 : TEMPLATE_1;
    }

    public int getLayoutId(boolean useAppElements) {
        return R.layout.mimo_banner_template;
    }

    public int getFiveElementsTextColor() {
        return Color.DKGRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
