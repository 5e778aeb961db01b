/*
 * Runs a task at once when called on the main thread, or posts it there from any other thread.
 */
package app.util2;

import android.os.Looper;

/**
 * 主线程工具类
 */

public class MainThreadUtils {
    /**
     * 如果在主线程中就直接执行，否则交给MainThreadPoster处理
     */
    public static void runOnUiThread(Runnable r) {
        // myLooper is null on a thread without a Looper, so such threads also post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MainThreadPoster.postToMain(r);
        }
    }
}
