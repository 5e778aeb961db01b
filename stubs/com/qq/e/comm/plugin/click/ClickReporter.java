/*
 * Stand-in for the ad SDK's ClickReporter (the SDK is not served by any registry): start only marks it started.
 */
package com.qq.e.comm.plugin.click;

public final class ClickReporter {
    private static final ClickReporter INSTANCE = new ClickReporter();
    public volatile boolean started;

    public static ClickReporter getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
