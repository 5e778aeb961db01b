/*
 * Stand-in for the ad SDK's pending-tips reporter (the SDK is not served by any registry): it counts the runs.
 */
package com.qq.e.comm.plugin.tips;

import java.util.concurrent.atomic.AtomicInteger;

public final class TipsReporter {
    public static final AtomicInteger runs = new AtomicInteger();

    private TipsReporter() {
    }

    public static void reportPending() {
        runs.incrementAndGet();
    }
}
