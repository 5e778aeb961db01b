package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends TrackEvent {
    private List<EventRecord> events = null;
    private final static String tag = null;

    public EventBatch(final String eventName, final String sessionId, final String mUserId, final String strContent) {
        try {
            setEventName(eventName);
            setAppId(mUserId);
            setSessionId(sessionId);
            setCreatedAt(System.currentTimeMillis());
            JSONObject eventObject = new JSONObject(strContent);
            JSONObject payloadObject = eventObject.getJSONObject(HexDecryptUtils.decrypt(
                    new byte[]{},
                    72));
            setPayload(eventObject);
            int eventType = ConfigManager.getInstance().getInt(eventName, mUserId, Base64DecryptUtils.decrypt(
                    new byte[]{},
                    47), 0);
            setType(eventType);
            parseEvents(payloadObject);
            removeEventsKey(payloadObject);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    33),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            22) + e.toString());
        }
    }

    private void removeEventsKey(JSONObject payloadObject) {
        if (payloadObject == null) return;
        if (payloadObject.has(EventKeys.RESERVED_KEY)) {
            payloadObject.remove(EventKeys.RESERVED_KEY);

        }
    }


    public List<EventRecord> getEvents() {
        return this.events;
    }

    public void parseEvents(JSONObject payloadObject) {
        if (payloadObject == null) return;
        try {
            JSONArray jsonArray = payloadObject.optJSONArray(EventKeys.RESERVED_KEY);
            if (jsonArray != null && jsonArray.length() > 0) {
                List<EventRecord> eventList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String strEventId = jsonArray.optString(i);
                    if (TextUtils.isEmpty(strEventId)) {
                        continue;
                    }
                    // 追加随机 UUID 后缀
                    if (strEventId.contains(Base64DecryptUtils.decrypt(
                            new byte[]{},
                            82)) && !strEventId.contains(HexDecryptUtils.decrypt(
                            new byte[]{},
                            79))) {
                        if (strEventId.contains(Base64DecryptUtils.decrypt(
                                new byte[]{},
                                235))) {
                            strEventId = strEventId + Base64DecryptUtils.decrypt(
                                    new byte[]{},
                                    186) + UUID.randomUUID().toString();
                        } else {
                            strEventId = strEventId + HexDecryptUtils.decrypt(
                                    new byte[]{},
                                    160) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord trackEvent = new EventRecord();
                    trackEvent.setSessionId(getEventName());
                    trackEvent.setPayload(getSessionId());
                    trackEvent.setTimestamp(getCreatedAt());
                    trackEvent.setUserId(getAppId());
                    trackEvent.setAppId(strEventId);
                    eventList.add(trackEvent);
                }

                this.events = eventList;
            }
        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    97),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            244) + e.getMessage());
        }
    }

}
