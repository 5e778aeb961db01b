/*
 * Runs posted tasks one after another on a single background HandlerThread that is started lazily
 * and shared by the whole process. post logs the calling thread's id, makes sure the handler
 * exists, then queues the task on that thread's looper, so tasks run in posting order off the
 * caller's thread.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundThread {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 196);

    private static Handler handler;

    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 232);

    public static void ensureHandler() {
        // Double-checked: the lock is taken only while no handler exists, so only the first
        // callers race and just one HandlerThread is started.
        if (handler == null) {
            synchronized (BackgroundThread.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                            Base64DecryptUtils.decrypt(new byte[]{}, 75) +
                            Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 118) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(task);
    }
}
