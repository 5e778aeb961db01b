/*
 * Stand-in for the ad SDK's environment check (the SDK is not served by any registry): true when the app is a
 * debuggable build.
 */
package com.qq.e.comm.plugin.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class EnvChecker {
    private EnvChecker() {
    }

    public static boolean check(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
