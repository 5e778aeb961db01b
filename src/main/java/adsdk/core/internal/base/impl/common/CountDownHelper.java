package adsdk.core.internal.base.impl.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay and then every period (ms), until cancelled.
 */
public class CountDownHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void schedule(int delay, final int period, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
