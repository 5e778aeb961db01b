package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * Notes when the SDK runtime started (elapsed realtime), once.
 */
public class StartupMonitor {
    public static volatile long startTime;

    public static void start(Context context) {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            LogUtils.log("StartupMonitor", "SDK runtime started");
        }
    }
}
