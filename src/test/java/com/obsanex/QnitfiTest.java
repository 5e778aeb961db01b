/*
 * Checks that qnitfi's static entry with a name and a value records an analytics event. The
 * event's key is the name, and its map holds the value under that same name.
 */
package com.obsanex;

import app.track.callback.RecordingTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QnitfiTest {

    @Test
    public void nativeEntryEventsReachTheAnalyticsDispatcher() {
        // The tracker is installed before the call, and the newest recorded event is the one
        // checked.
        RecordingTracker behaviour = RecordingTracker.install();
        qnitfi.FcSmGnSCgBhfpdMcfJh("stage", "2");
        Map.Entry<String, HashMap<String, String>> last = behaviour.events.get(behaviour.events.size() - 1);
        assertEquals("stage", last.getKey());
        assertEquals("2", last.getValue().get("stage"));
    }
}
