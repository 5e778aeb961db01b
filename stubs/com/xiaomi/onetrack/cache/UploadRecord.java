/*
 * Stand-in for the OneTrack SDK's upload batch of the event cache (not served by any registry): the events, their
 * count, their row ids and whether rows are left.
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

public class UploadRecord {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean hasMore;

    public UploadRecord(JSONArray events, int count, ArrayList<Long> ids, boolean hasMore) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.hasMore = hasMore;
    }
}
