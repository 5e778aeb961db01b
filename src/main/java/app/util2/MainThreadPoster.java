/*
 * Hands runnables to the one Handler returned by MessageDispatcher.getInstance(), to run at once
 * or after a delay.
 */
package app.util2;

import android.os.Handler;

import app.download.event.MessageDispatcher;

public class MainThreadPoster {

    /**
     * The nested holder fetches the Handler only on first use, through Java's lazy class
     * initialization, and then keeps that instance.
     */
    public static class MainHandlerHolder {
        public static final Handler handler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void postToMain(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.getHandler();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Behaves exactly like postDelayed.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

}
