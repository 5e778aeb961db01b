/*
 * Holds the device-identifier settings as static fields that other code sets and these getters
 * read back. Every Context parameter is ignored, and readStringFromResolver and
 * resolveFirstIdentifier both return the same first slot of identifiers.
 */
package app.util;

import android.content.Context;

/**
 * 功能：设备标识的取用方式与厂商标识服务的结果。secondFlag 为 true 时上报广告标识（GUID），否则上报设备标识组；
 * 厂商标识服务（三个标识、限制广告追踪、平台键）不在本机上时各值为空。
 */
public final class AdSupportChecker {
    public static boolean secondFlag;
    public static boolean limitAdTracking;
    public static String platformKey = "";
    /**
     * Fixed at three slots, 0 to 2, one per resolve method; the array reference is final, but its
     * entries can still be reassigned.
     */
    public static final String[] identifiers = {"", "", ""};

    private AdSupportChecker() {
    }

    public static boolean isSecondFlagEnabled() {
        return secondFlag;
    }

    public static boolean readBooleanFromResolver(Context context) {
        return limitAdTracking;
    }

    public static String readStringFromResolver(Context context) {
        return identifiers[0];
    }

    public static String resolveFirstIdentifier(Context context) {
        return identifiers[0];
    }

    public static String resolveSecondIdentifier(Context context) {
        return identifiers[1];
    }

    public static String resolveThirdIdentifier(Context context) {
        return identifiers[2];
    }

    public static String getPlatformKey() {
        return platformKey;
    }
}
