/*
 * Stand-in for the OneTrack SDK's background upload pass (not served by any registry): one pass at a time (the
 * handler's running flag) uploads the cached events of every priority.
 */
package com.xiaomi.onetrack.cache;

public class BackgroundTask implements Runnable {
    private final UploadHandler handler;

    public BackgroundTask(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!UploadHandler.getRunning(handler).compareAndSet(false, true)) {
            return;
        }
        try {
            EventUploader.getInstance().uploadRecords(2);
        } finally {
            UploadHandler.getRunning(handler).set(false);
        }
    }
}
