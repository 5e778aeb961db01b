/*
 * Stand-in for the tracking SDK's event entry com.tracking.EventTracker (not served by any registry). It sends
 * nothing: it logs each event and keeps it in `events`, where the caller can read it back.
 */
package com.tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    public static final List<Map.Entry<String, HashMap<String, Object>>> events = new ArrayList<>();

    private EventTracker() {
    }

    public static synchronized void trackEvents(String eventName, HashMap<String, Object> params) {
        Log.i("EventTracker", eventName + " " + params);
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventName, params));
    }
}
