package com.qq.ads.comm.plugin.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The plugin's background work queue: WorkerTask marks it running and runs the queued work in order.
 */
public class BackgroundWorker {
    public static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public static volatile boolean running;

    public static void setRunning(boolean running) {
        BackgroundWorker.running = running;
    }

    public static void process() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            try {
                task.run();
            } catch (RuntimeException e) {
                LogUtils.logError("BackgroundWorker", "task failed", e);
            }
        }
    }
}
