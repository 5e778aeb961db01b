/*
 * Lazily creates one Handler bound to the main looper, so anything posted to it runs on the UI
 * thread whatever thread posts it.
 */
package app.download.event;

import android.os.Handler;
import android.os.Looper;

/** 功能：主线程 Handler。 */
public final class MessageDispatcher {
    private static Handler handler;

    private MessageDispatcher() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
