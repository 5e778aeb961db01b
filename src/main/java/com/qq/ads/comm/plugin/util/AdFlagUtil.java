/*
 * Builds an integer bit mask describing an ad request from SDK settings, the app id, extra user
 * data and the ad item. buildFlags and buildMaskedFlags both start from buildFlagsForPos, which
 * sets a fixed base of bits plus bits that depend on the position and the environment, and then OR
 * in more bits. buildMaskedFlags sets bit 6 unconditionally and does not read the two switches
 * that buildFlags uses. isSpecialType fills the static adTypeIds set on its first call from a
 * settings string, and later calls reuse that set.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.env.EnvChecker;
import com.qq.e.comm.plugin.feature.FeatureChecker;
import com.qq.e.comm.plugin.intersitial3.InterstitialHelper;
import com.qq.e.comm.plugin.splash.SplashHelper;

import java.util.HashSet;

public class AdFlagUtil {
    /**
     * Filled lazily by isSpecialType, where null means not yet loaded. Once created it is never
     * rebuilt, so a parse failure leaves it empty or partly filled for the rest of the process.
     */
    public static HashSet<Integer> adTypeIds;

    // 根据 AdItem 获取广告配置的 flags
    public static int buildFlags(AdItem adInfo) {
        // 加入 pos id 的 flag 值
        int flags = buildFlagsForPos(adInfo.getPosId());

        // The first switch defaults to 0, so it counts as on only when the setting is exactly 1.
        int flagParam = SdkContext.getInstance().getSettings()
                .getInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 144),
                0);
        boolean firstSwitchOn = flagParam == 1;

        // The second switch defaults to 1 and gates bit 0 entirely. Example: with first=0 and
        // second=1, bit 0 is set only if the app id matches. With second=0, bit 0 stays clear
        // whatever the first switch or the app id is.
        flagParam = SdkContext.getInstance().getSettings()
                .getInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 188),
                1);
        boolean secondSwitchOn = flagParam == 1;
        if (secondSwitchOn) {
            if (firstSwitchOn) {
                flags |= 1;
            } else {
                String appId = SdkContext.getInstance().getAppInfo().getAppId();
                if (HexDecryptUtils.decrypt(new byte[]{}, 89).equals(appId)) {
                    flags |= 1;
                }
            }
        }

        if (adInfo.hasExtendedFeature()) {
            flags |= 2;
        }

        // 是否是特殊的 type
        if (isSpecialType(adInfo.getAdTypeId())) {
            // Bit 6 (value 64).
            flags |= 1 << 6;
        }

        // Bit 11 (value 2048) needs both splash support for this item and an extra-user-data value
        // that does not opt out.
        if (SplashHelper.isSupported(adInfo) && isExtraUserDataAllowed()) {
            flags |= 1 << 11;
        }

        return flags;
    }

    /**
     * Variant that takes only a position id. Here bit 0 depends on the app id comparison alone.
     */
    public static int buildMaskedFlags(String posId) {
        int flags = buildFlagsForPos(posId);

        String appId = SdkContext.getInstance().getAppInfo().getAppId();
        if (HexDecryptUtils.decrypt(new byte[]{}, 59).equals(appId)) {
            flags |= 1;
        }

        flags |= 1 << 6;

        if (isExtraUserDataAllowed()) {
            flags |= 1 << 11;
        }

        return flags;
    }

    // 获取 PosId 的相关配置
    public static int buildFlagsForPos(String posId) {
        // These base bits are always present: 4+8+16+32+512+1024 = 1596.
        int flags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 9 | 1 << 10;

        if (isEnabledForPos(posId)) {
            flags |= 1 << 7;
        }

        if (InterstitialHelper.isEnabled(posId)) {
            flags |= 1 << 12;
        }

        // Bits 13 and 14 are also always set, so the smallest possible result is 1596 + 8192 +
        // 16384 = 26172.
        flags |= 1 << 13 | 1 << 14;

        if (FeatureChecker.isEnabled(true)) {
            flags |= 1 << 15;
        }

        if (EnvChecker.check(SdkContext.getInstance().getContext())) {
            flags |= 1 << 16;
        }

        return flags;
    }

    public static boolean isEnabledForPos(String posId) {
        // This per-position setting defaults to 1, so bit 7 is set unless the position is
        // configured to some other value.
        int enabled = SdkContext.getInstance().getSettings().getIntForPos(
                HexDecryptUtils.decrypt(new byte[]{}, 193),
                posId,
                1);

        return enabled == 1;
    }

    public static boolean isExtraUserDataAllowed() {
        // Returns false only when the stored value equals a fixed string. When the key has no
        // entry, the lookup gives null, which never equals that string, so the result is true.
        String userDataValue = (String) GlobalSetting.getExtraUserData().get(HexDecryptUtils.decrypt(new byte[]{}, 149));
        return !HexDecryptUtils.decrypt(new byte[]{}, 18).equals(userDataValue);
    }

    // 广告 type 是否是特殊类型
    public static boolean isSpecialType(int type) {
        if (adTypeIds == null) {
            adTypeIds = new HashSet<Integer>();
            try {
                String specialTypeIdsStr = SdkContext.getInstance().getSettings().getString(
                        Base64DecryptUtils.decrypt(new byte[]{}, 17),
                        Base64DecryptUtils.decrypt(new byte[]{}, 63));
                // Each piece is parsed with Integer.parseInt. A non-numeric piece throws, and the
                // catch below keeps only the ids added before that piece.
                String[] specialTypeIdLists = specialTypeIdsStr.split(HexDecryptUtils.decrypt(new byte[]{}, 124));

                for (String specialTypeIdListStr : specialTypeIdLists) {
                    adTypeIds.add(Integer.parseInt(specialTypeIdListStr));
                }
            } catch (Exception e) {
                LogUtils.logError(e.getMessage(), e);
            }
        }

        boolean isSpecial = !adTypeIds.isEmpty() && adTypeIds.contains(type);

        // Besides the configured ids, six built-in ad types always count as special.
        if (isSpecial || type == AdType.EXPRESS2.getId() || type == AdType.NATIVEUNIFIEDAD.getId() ||
                type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId() ||
                type == AdType.INTERSTITIAL3_FULL.getId() || type == AdType.REWARDVIDEOAD.getId() ||
                type == AdType.REWARDVIDEOAD2.getId()) {
            return true;
        }

        return false;
    }
}
