/*
 * Stand-in for the OneTrack SDK's deferred receiver registration (not served by any registry): registers the
 * in-tree ReceiverRegistry's receiver off the main thread.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;

public class ReceiverHandler implements Runnable {
    private final ReceiverRegistry registry;
    private final Context context;

    public ReceiverHandler(ReceiverRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistry.register(context);
    }
}
