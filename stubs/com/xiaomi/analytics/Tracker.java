/*
 * Stand-in for the Xiaomi Analytics SDK's Tracker (not served by any registry). It sends nothing: it logs each
 * tracked action with its config key and id type and keeps it in `tracked`, where the caller can read it back.
 */
package com.xiaomi.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    public final String channel;
    public final List<Action> tracked = new ArrayList<>();
    public final List<LogEvent.IdType> idTypes = new ArrayList<>();

    Tracker(String channel) {
        this.channel = channel;
    }

    public synchronized void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.i("Tracker", channel + " " + configKey + " " + action.params + " " + idType);
        tracked.add(action);
        idTypes.add(idType);
    }
}
