/*
 * Stand-in for the OneTrack SDK's file-cache write (not served by any registry): writes one record with the
 * in-tree EventFileStore.
 */
package com.xiaomi.onetrack.cache;

public class RecordWriteTask implements Runnable {
    private final String record;
    private final String value;

    public RecordWriteTask(String record, String value) {
        this.record = record;
        this.value = value;
    }

    @Override
    public void run() {
        EventFileStore.writeRecord(record, value);
    }
}
