/*
 * Stand-in for the ad SDK's preload reporter (the SDK is not served by any registry): it logs each preload
 * check.
 */
package com.qq.e.comm.plugin.preload;

import android.util.Log;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdSettings;

public final class PreloadReporter {
    private PreloadReporter() {
    }

    public static void report(int step, AdType adType, AdSettings settings) {
        Log.d("PreloadReporter", "preload step " + step + " for " + adType);
    }
}
