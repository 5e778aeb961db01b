/*
 * Stand-in for the stats SDK (not served by any registry). It does no upload: it logs each event and keeps it
 * in `events`, where the caller can read it back.
 */
package com.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StatReporter {
    public static boolean started;
    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    private StatReporter() {
    }

    public static void start() {
        started = true;
    }

    public static void reportEvent(String event) {
        reportEventWithObjects(event, new HashMap<String, Object>());
    }

    public static synchronized void reportEventWithObjects(String event, Map<String, Object> params) {
        Log.i("StatReporter", event + " " + params);
        events.add(new java.util.AbstractMap.SimpleEntry<>(event, params));
    }
}
