/*
 * Hands the binder from a service connection callback to a thread that waits for it:
 * onServiceConnected puts the binder into an unbounded queue, and awaitBinder takes it, blocking
 * until it arrives. awaitBinder may run once per instance, guarded by the used flag.
 */
package app.device.info;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {

    /**
     * Set by the first awaitBinder call, so a second call throws IllegalStateException instead of
     * waiting on the queue.
     */
    public boolean used = false;
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    // Blocks until the service is connected; may only be called once
    public IBinder awaitBinder() throws InterruptedException {
        if (this.used) {
            throw new IllegalStateException();
        }
        this.used = true;
        return this.binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The queue is unbounded, so put does not wait for space; the interrupt is caught so
            // the callback itself never throws.
            this.binderQueue.put(binder);
        } catch (InterruptedException e) {
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
