/*
 * Stand-in for the ad SDK's event reporter (the SDK is not served by any registry): it hands each event to the
 * report sender stand-in, which keeps it.
 */
package com.qq.e.comm.plugin.report;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(int id, ReportCallback callback) {
        ReportSender.report(id, callback);
    }

    public static void reportWithValue(int id, ReportCallback callback, Integer code) {
        ReportSender.report(id, callback, code);
    }
}
