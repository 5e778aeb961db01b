package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

/**
 * Runtime fact that goes into a request: the time since the device started, in ms.
 */
public class RuntimeInfo {
    public static Object getValue() {
        return SystemClock.elapsedRealtime();
    }
}
