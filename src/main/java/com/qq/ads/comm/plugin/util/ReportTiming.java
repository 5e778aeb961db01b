/*
 * Keeps the latest timing value for each ad position and kind in one shared map.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing points of an ad's show: the latest start, end, cost and elapsed time per position, kept in `timings`.
 */
public class ReportTiming {
    public static final Map<String, Long> timings = new ConcurrentHashMap<>();

    private static void keep(ReportCallback callback, String kind, long value) {
        // The key is positionId + "/" + kind, for example "P1/start". A null callback gives
        // "null/start", which every null call shares. Each put overwrites the earlier value, so
        // only the latest one survives.
        timings.put((callback == null ? null : callback.positionId) + "/" + kind, value);
    }

    public static void reportStart(ReportCallback callback, long time) {
        keep(callback, "start", time);
    }

    public static void reportRange(ReportCallback callback, long start, long end) {
        // Writes the same "start" and "end" keys that reportStart and reportEnd use, so the latest
        // call of any of them wins.
        keep(callback, "start", start);
        keep(callback, "end", end);
    }

    public static void reportCost(ReportCallback callback, long cost) {
        keep(callback, "cost", cost);
    }

    public static void reportElapsed(ReportCallback callback, long elapsed) {
        keep(callback, "elapsed", elapsed);
    }

    public static void reportEnd(ReportCallback callback, long time) {
        keep(callback, "end", time);
    }
}
