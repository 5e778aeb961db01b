package app.track.callback;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's SessionTracker, keeping each behaviour event that it is sent before its own sendEvent runs (which drops
 * every event here: its hidden names are "").
 */
public class RecordingTracker extends SessionTracker {
    public final List<Map.Entry<String, HashMap<String, String>>> events = new CopyOnWriteArrayList<>();

    public static RecordingTracker install() {
        RecordingTracker tracker = new RecordingTracker();
        SessionTracker.instance = tracker;
        return tracker;
    }

    @Override
    public void sendEvent(String event, HashMap<String, String> params) {
        events.add(new AbstractMap.SimpleEntry<>(event, params));
        super.sendEvent(event, params);
    }
}
