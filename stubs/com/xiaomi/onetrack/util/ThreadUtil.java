/*
 * Stand-in for the OneTrack SDK's internal thread check (not served by any registry).
 */
package com.xiaomi.onetrack.util;

import android.os.Looper;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
