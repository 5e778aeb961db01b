/*
 * Builds a TrackEvent from given parts: name, app id and session id as passed, the JSON string as
 * payload, createdAt from the current clock, and a type read from ConfigManager for this event and
 * session, with TYPE_REALTIME as the default.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class CachedEvent extends TrackEvent {
    private static final String LOG_TAG = null;

    public CachedEvent(String eventName, String appId, String sessionId, String eventJson) {
        try {
            setEventName(eventName);
            setSessionId(sessionId);
            setAppId(appId);
            setCreatedAt(System.currentTimeMillis());

            // A malformed string throws here, which skips both the payload and the type. The catch
            // only logs, so the event keeps a null payload and type 0, and isValid then returns
            // false.
            JSONObject payloadJson = new JSONObject(eventJson);
            setPayload(payloadJson);
            setType(ConfigManager.getInstance().getInt(eventName, sessionId,
                    Base64DecryptUtils.decrypt(new byte[]{}, 66), TYPE_REALTIME));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 240),
                    Base64DecryptUtils.decrypt(new byte[]{}, 164) + e.toString());
        }
    }

}
