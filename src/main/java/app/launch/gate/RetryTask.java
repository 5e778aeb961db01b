/*
 * Runnable posted after the configured delay; it calls handleConfig on the callback's guard with
 * its retry flag.
 */
package app.launch.gate;

public class RetryTask implements Runnable {
    public final ConfigCallback callback;

    public RetryTask(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.handleConfig(callback.retry);
    }
}
