/*
 * Provides a second, separate background thread with the same lazy start as BackgroundThread but
 * no logging; tasks posted here run in order on their own thread, apart from BackgroundThread's
 * queue.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskThread {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 56);

    private static Handler handler;

    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 188);

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (TaskThread.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * The handler is created on the first post, and later posts reuse it.
     */
    public static void post(Runnable task) {
        ensureHandler();
        handler.post(task);
    }
}
