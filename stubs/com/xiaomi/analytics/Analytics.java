// Stand-in for Xiaomi Analytics (the SDK is not served by any registry): one tracker per name, each keeping the
// events it tracks (see Tracker), and a debug switch.
package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;

public final class Analytics {
    private static Analytics instance;
    private final HashMap<String, Tracker> trackers = new HashMap<>();
    public boolean debugOn;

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

    public synchronized Tracker getTracker(String name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
