package app.util;

/** 功能：设备标识的取用方式；secondFlag 为 true 时用广告标识（GUID），否则用设备标识组。 */
public final class AdSupportChecker {
    public static boolean secondFlag;

    private AdSupportChecker() {
    }

    public static boolean isSecondFlagEnabled() {
        return secondFlag;
    }
}
