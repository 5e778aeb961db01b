/*
 * Background step that stores one TrackEvent. It saves the event through EventCache, passes it to
 * EventDatabase, logs its session and payload, and then asks EventUploader to send a message
 * carrying the event's type.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {
    public final EventCache cache;
    public final TrackEvent event;

    public EventSaveTask(EventCache cache, TrackEvent event) {
        this.cache = cache;
        this.event = event;
    }

    @Override
    public void run() {
        // The steps run in order, and any exception skips the rest, so a failed save sends no
        // upload message. The error is logged, not rethrown.
        try {
            EventCache.saveEvent(cache, event);
            EventDatabase.getInstance().execute(event);
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 25) + event.getSessionId() + Base64DecryptUtils.decrypt(new byte[]{}, 0) + event.getPayload().toString());
            EventUploader.getInstance().sendMessage(event.getType2(), false);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 178), e);
        }
    }
}
