/*
 * Stand-in for the ad SDK's report sender (the SDK and its report server are not served by any registry). It
 * uploads nothing: each report is logged and kept in `events`, where the caller can read it back.
 */
package com.qq.e.comm.plugin.report;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportSender {
    public static final List<ReportEvent> events = new CopyOnWriteArrayList<>();

    private ReportSender() {
    }

    public static void send(ReportEvent event) {
        Log.d("ReportSender", "report " + event.id + " code=" + event.code + " extra=" + event.extra
                + " params=" + event.params);
        events.add(event);
    }

    private static void keep(int id, ReportCallback callback, Integer code, Integer extra, ReportParams params) {
        ReportEvent event = new ReportEvent(id);
        event.code = code;
        event.extra = extra;
        event.setCallback(callback);
        event.setParams(params);
        send(event);
    }

    public static void report(int id, ReportCallback callback) {
        keep(id, callback, null, null, null);
    }

    public static void report(int id, ReportCallback callback, Integer code) {
        keep(id, callback, code, null, null);
    }

    public static void report(int id, ReportCallback callback, Integer code, ReportParams params) {
        keep(id, callback, code, null, params);
    }

    public static void report(int id, ReportCallback callback, Integer code, Integer extra, ReportParams params) {
        keep(id, callback, code, extra, params);
    }

    public static void reportResult(int id, ReportCallback callback, int code) {
        keep(id, callback, code, null, null);
    }

    public static void reportResult(int id, ReportCallback callback, int code, ReportParams params) {
        keep(id, callback, code, null, params);
    }

    public static void reportWithValue(int id, ReportCallback callback, int code) {
        keep(id, callback, code, null, null);
    }

    public static void reportWithParams(int id, ReportCallback callback, Integer code, ReportParams params) {
        keep(id, callback, code, null, params);
    }

    public static void reportNow(int id, ReportCallback callback, int code, ReportParams params) {
        keep(id, callback, code, null, params);
    }

    public static void send(int id, ReportCallback callback) {
        keep(id, callback, null, null, null);
    }

    public static void send(int id, ReportCallback callback, Integer code, ReportParams params) {
        keep(id, callback, code, null, params);
    }

    public static void sendDelayed(int id, ReportCallback callback, Integer code, ReportParams params) {
        keep(id, callback, code, null, params);
    }
}
