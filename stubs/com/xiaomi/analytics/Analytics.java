/*
 * Stand-in for the Xiaomi Analytics SDK's entry class (not served by any registry): one instance per process,
 * with a debug switch and one Tracker per channel name.
 */
package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    private static Analytics instance;

    public boolean debugOn;
    private final Map<String, Tracker> trackers = new HashMap<>();

    private Analytics() {
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }

    public synchronized Tracker getTracker(String channel) {
        Tracker tracker = trackers.get(channel);
        if (tracker == null) {
            tracker = new Tracker(channel);
            trackers.put(channel, tracker);
        }
        return tracker;
    }
}
