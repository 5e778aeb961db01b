/*
 * An eagerly created singleton that relays strings. requestInfo adds a callback, and post delivers
 * the string to each callback registered so far.
 */
package app.sdk;

import java.util.ArrayList;
import java.util.List;

import app.track.callback.StringCallback;

/**
 * 功能：归因事件的中转：requestInfo 登记回调，post 把一条事件名交给每个已登记的回调。
 */
public final class AdInfo {
    private static final AdInfo INSTANCE = new AdInfo();

    private final List<StringCallback> callbacks = new ArrayList<>();

    private AdInfo() {
    }

    public static AdInfo instance() {
        return INSTANCE;
    }

    public synchronized void requestInfo(StringCallback callback) {
        callbacks.add(callback);
    }

    public void post(String info) {
        List<StringCallback> targets;
        synchronized (this) {
            // Copies under the lock and calls back outside it, so a callback may register another
            // without concurrent modification.
            targets = new ArrayList<>(callbacks);
        }
        for (StringCallback callback : targets) {
            callback.onResult(info);
        }
    }
}
