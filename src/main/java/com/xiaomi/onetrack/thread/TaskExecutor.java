package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskExecutor {

    private static String threadName = Base64DecryptUtils.decrypt(
            new byte[]{},
            109);
    private static Handler handler;

    private static void ensureHandler() {

        if (handler == null) {
            synchronized (TaskExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    private static final String textKey = HexDecryptUtils.decrypt(
            new byte[]{},
            124);

}
