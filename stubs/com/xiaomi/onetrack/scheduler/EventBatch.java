/*
 * Stand-in for the OneTrack SDK's query result of the tracking-URL queue (not served by any registry): the same
 * batch as UploadBatch, which the upload task reads.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventRecord;

import java.util.ArrayList;

public class EventBatch extends UploadBatch {
    public EventBatch(int count, ArrayList<EventRecord> events, boolean finished) {
        super(count, events, finished);
    }
}
