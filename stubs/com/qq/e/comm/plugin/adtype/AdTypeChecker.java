/*
 * Stand-in for the ad SDK's ad-type checks (the SDK is not served by any registry): reward videos are the
 * primary kind, full-screen interstitials the secondary kind; a kind is supported when the app declares the
 * activity that shows it.
 */
package com.qq.e.comm.plugin.adtype;

import android.content.ComponentName;
import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;

public final class AdTypeChecker {
    private AdTypeChecker() {
    }

    public static boolean isPrimaryType(AdData data) {
        return data.getAdType() == AdType.REWARDVIDEOAD || data.getAdType() == AdType.REWARDVIDEOAD2;
    }

    public static boolean isSecondaryType(AdData data) {
        return data.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN
                || data.getAdType() == AdType.INTERSTITIAL3_FULL;
    }

    public static boolean isSupported(String activityName, Context context, String posId) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, activityName), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
