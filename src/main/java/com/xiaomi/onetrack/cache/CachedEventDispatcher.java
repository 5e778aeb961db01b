/*
 * Replays the events cached in today's file to an EventCallback and then deletes the cache files.
 * EventFileStore.dispatchCached sets the dispatching flag and posts this task on TaskExecutor, and
 * the task clears that flag again when it ends.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class CachedEventDispatcher implements Runnable {
    public final EventCallback listener;

    public CachedEventDispatcher(EventCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // A null result means no file exists for today, and an empty list means nothing could
            // be decoded. Both cases skip straight to clearing.
            List<JSONObject> cached = EventFileStore.readCachedEvents();
            if (cached != null && cached.size() > 0) {
                for (JSONObject item : cached) {
                    String eventRaw = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    String value = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 17));
                    listener.onEvent(eventRaw, value);
                }
            }
            // Deletes every cache file, today's included, so the same records are not replayed
            // twice. This step is skipped if the callback throws.
            EventFileStore.clearCache(true);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 230) + e.toString());
        }
        // This sits outside the try so that a later dispatchCached is not blocked, even after a
        // failure.
        EventFileStore.setDispatching(false);
    }
}
