/*
 * Stand-in for the OneTrack SDK's public entry (not served by any registry). createInstance starts the SDK's
 * context; track builds the event JSON with the in-tree com.xiaomi.onetrack.event.TrackEvent and hands the event
 * to the in-tree event store (EventCache, which saves it, queues its tracking URLs and schedules the upload), as
 * that SDK does. The switches (network access, privacy policy, disable, debug, test) are kept where the SDK's
 * gates read them.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.ExtraParams;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SessionIdProvider;

import org.json.JSONObject;

import java.util.Map;

public final class OneTrack {
    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType { WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, NOT_CONNECTED, UNKNOWN }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public static volatile boolean networkAccessEnabled;
    public static volatile boolean disabled;
    public static volatile boolean testMode;
    public static volatile boolean privacyPolicyAccepted;

    private final Configuration configuration;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        networkAccessEnabled = enable;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        AppContext.init(context, configuration.getChannel());
        return new OneTrack(configuration);
    }

    public static void setDebugMode(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public void track(String eventName, Map<String, Object> params) {
        if (disabled) {
            return;
        }
        try {
            JSONObject payload = TrackEvent.buildEventJson(eventName, configuration, null, new ExtraParams(), false, false);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    payload.put(entry.getKey(), entry.getValue());
                }
            }
            long now = System.currentTimeMillis();
            TrackEvent event = new TrackEvent.Builder()
                    .withEventName(eventName)
                    .withAppId(configuration.getAppId())
                    .withSessionId(SessionIdProvider.getInstance().getSessionId())
                    .withType(TrackEvent.TYPE_NORMAL)
                    .withTimestamp(now)
                    .withCreatedAt(now)
                    .withPayload(payload)
                    .build();
            EventCache.getInstance().addEvent(event);
        } catch (Exception e) {
            Logger.error("OneTrack", "track " + eventName, e);
        }
    }
}
