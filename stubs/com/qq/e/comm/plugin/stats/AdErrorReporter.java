/*
 * Stand-in for the ad SDK's ad-error statistics (the SDK is not served by any registry): each error code is
 * kept in `errors`, where the caller can read it back.
 */
package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.report.ReportCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdErrorReporter {
    public static final List<Integer> errors = new CopyOnWriteArrayList<>();

    private AdErrorReporter() {
    }

    public static void report(ReportCallback callback, int errorCode, boolean preload) {
        errors.add(errorCode);
    }
}
