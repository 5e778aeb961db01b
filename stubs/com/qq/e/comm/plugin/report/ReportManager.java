/*
 * Stand-in for the ad SDK's report manager (the SDK is not served by any registry): init only marks the report
 * channel ready; the report sender stand-in keeps the reports.
 */
package com.qq.e.comm.plugin.report;

public final class ReportManager {
    public static volatile boolean initialized;

    private ReportManager() {
    }

    public static void init() {
        initialized = true;
    }
}
