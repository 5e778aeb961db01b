/*
 * Holds a single, eagerly created registry of ResultCallback listeners.
 */
package app.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 功能：登记正在显示的弹窗（ResultCallback），以便通知它们关闭。 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    /**
     * Copy-on-write lets others iterate while registration happens without locking; duplicates are
     * kept.
     */
    public final List<ResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void register(ResultCallback callback) {
        callbacks.add(callback);
    }
}
