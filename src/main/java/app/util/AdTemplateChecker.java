/*
 * Two tests for the countdown template: one through the SDK's own type lookup, and one by matching
 * the ad's template name against "cd".
 */
package app.util;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** 功能：判断广告是否用倒计时（cd）模板：按模板类型，或按广告给出的模板名。 */
public final class AdTemplateChecker {
    private AdTemplateChecker() {
    }

    public static boolean isCdTemplateByType(BaseAdInfo adInfo) {
        return InterstitialTemplateType.typeOf(adInfo) == InterstitialTemplateType.TEMPLATE_CD;
    }

    public static boolean isCdTemplateByName(BaseAdInfo adInfo) {
        // A null ad gives false, and the match ignores case, so "CD" or "Cd" count as well.
        return adInfo != null && "cd".equalsIgnoreCase(adInfo.getTemplateType());
    }
}
