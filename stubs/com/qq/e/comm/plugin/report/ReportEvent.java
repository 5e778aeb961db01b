/*
 * Stand-in for the ad SDK's report event (the SDK is not served by any registry): an event id with its time,
 * values, context and parameters.
 */
package com.qq.e.comm.plugin.report;

public final class ReportEvent {
    public final int id;
    public long timestamp = System.currentTimeMillis();
    public Integer code;
    public Integer extra;
    public ReportCallback callback;
    public ReportParams params;

    public ReportEvent(int id) {
        this.id = id;
    }

    public ReportEvent setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
