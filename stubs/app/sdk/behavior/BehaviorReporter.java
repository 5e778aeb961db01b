/*
 * Stand-in for the behaviour-report SDK that com.talmetec.dispatch.AnalyticsDispatcher looks for at run time
 * (getInstance() inside a try): not served by any registry. It sends nothing; it logs each key behaviour event and
 * keeps it in `events`, where the caller can read it back.
 */
package app.sdk.behavior;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BehaviorReporter {
    private static final BehaviorReporter INSTANCE = new BehaviorReporter();

    public final List<Map.Entry<String, HashMap<String, String>>> events = new ArrayList<>();

    private BehaviorReporter() {
    }

    public static BehaviorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void keyBehaviorEvent(String eventId, HashMap<String, String> attributes) {
        Log.i("BehaviorReporter", eventId + " " + attributes);
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventId, attributes));
    }
}
