/*
 * Holds a shared cached thread pool in executor and routes work to the main thread through
 * runOnUiThread. That method uses DeviceInfo to test the current thread and AppState's main
 * Handler to post.
 */
package app.util;

import app.collect.info.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnUiThread(Runnable task) {
        // Null tasks are ignored.
        if (task == null) {
            return;
        }
        // On the main thread the task runs synchronously before this returns; elsewhere it is
        // queued and runs later, so callers can't rely on its effects on return.
        if (DeviceInfo.isMainThread()) {
            task.run();
        } else {
            AppState.getMainHandler().post(task);
        }
    }
}
