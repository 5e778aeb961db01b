/*
 * Stand-in for the OneTrack SDK's tracking-URL queueing of an event (not served by any registry): the event's
 * tracking URLs (the in-tree model.EventBatch reads them from its payload) are stored as rows of the in-tree
 * EventDatabase.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.model.EventBatch;
import com.xiaomi.onetrack.model.EventRecord;

import java.util.List;

public class InsertEventTask implements Runnable {
    private final EventDatabase database;
    private final TrackEvent event;

    public InsertEventTask(EventDatabase database, TrackEvent event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        EventBatch batch = new EventBatch(event.getEventName(), event.getSessionId(), event.getAppId(),
                event.getPayload() == null ? "{}" : event.getPayload().toString());
        List<EventRecord> records = batch.getEvents();
        if (records == null) {
            return;
        }
        for (EventRecord record : records) {
            EventDatabase.insertEvent(database, record);
        }
    }
}
