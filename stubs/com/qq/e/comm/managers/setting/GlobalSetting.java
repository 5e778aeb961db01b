/*
 * Stand-in for the ad SDK's global settings (the SDK is not served by any registry): the privacy-consent
 * switch that the app sets (off until the user agrees) and the extra user data it hands over.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy;
    private static final Map<String, String> extraUserData = new ConcurrentHashMap<>();

    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }
}
