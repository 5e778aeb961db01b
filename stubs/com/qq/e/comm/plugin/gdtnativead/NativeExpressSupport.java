/*
 * Stand-in for the ad SDK's nativeExpress support switch (the SDK is not served by any registry): on for a position when
 * the settings store holds 1 under "nativeExpress" for it.
 */
package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.SdkContext;

public final class NativeExpressSupport {
    private NativeExpressSupport() {
    }

    public static boolean isEnabled(String posId) {
        return SdkContext.getInstance().getSettings().getInt("nativeExpress", posId, 0) == 1;
    }
}
