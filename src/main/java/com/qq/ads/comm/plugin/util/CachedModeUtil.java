/*
 * Reads an integer mode from the SDK config once, defaulting to 1, keeps it in a static field and
 * answers two membership tests against it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class CachedModeUtil {
    public static volatile Integer cachedMode;
    public static int getMode() {
        // The check is not synchronized, so racing first callers may each read the config before
        // one result is kept.
        if (cachedMode == null) {
            cachedMode = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig().getInteger(
                    Base64DecryptUtils.decrypt(new byte[]{}, 223), 1);
        }
        return cachedMode;
    }

    public static boolean isTypeTwoOrOne() {
        int cachedModeInt = getMode();
        // With the default mode 1 this is true, while isTypeTwoOrThree is false.
        return cachedModeInt == 2 || cachedModeInt == 1;
    }

    public static boolean isTypeTwoOrThree() {
        int cachedModeInt = getMode();
        return cachedModeInt == 2 || cachedModeInt == 3;
    }
}
