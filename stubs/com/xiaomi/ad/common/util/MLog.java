/*
 * Stand-in for the ad SDK's log helper com.xiaomi.ad.common.util.MLog (not served by any registry): it writes to logcat.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
