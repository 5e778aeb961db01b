/*
 * Stand-in for the OneTrack SDK's batch of queued tracking URLs (not served by any registry): the records, their
 * count, and whether the queue was read to its end.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventRecord;

import java.util.ArrayList;

public class UploadBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean finished;

    public UploadBatch(int count, ArrayList<EventRecord> events, boolean finished) {
        this.count = count;
        this.events = events;
        this.finished = finished;
    }
}
