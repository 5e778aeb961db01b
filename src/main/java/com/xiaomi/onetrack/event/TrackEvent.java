/*
 * Holds one analytics event (name, app id, session id, type, payload and two times) and builds the
 * JSON that describes an event's device and app state. Events are made either with setters, as
 * CachedEvent does, or through Builder, whose static accessors feed the private constructor.
 * buildEventJson and buildApiEventJson each assemble a new JSONObject from Configuration, device
 * and preference helpers. The first goes through buildEventJsonWithPlugin with no plugin id, and
 * the second takes its name, time, app id, channel and device extras from a CustomEvent. isValid
 * checks that the payload holds two required keys.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.CustomEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CodecUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExtraParams;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;
import com.xiaomi.onetrack.util.PrefsUtils;
import com.xiaomi.onetrack.util.SessionIdProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造OneTrack事件json对象
 */
public class TrackEvent {
    /**
     * Values for the type field. An event whose type is never set keeps the int default 0, which
     * equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_DEBUG = 2;
    private static final String LOG_TAG = null;

    /**
     * timestamp and createdAt are separate fields: the setters and Builder fill each on its own,
     * and CachedEvent sets only createdAt, to the clock at construction.
     */
    private long timestamp;
    private String eventName;
    private String appId;
    private String sessionId;
    private int type;
    private JSONObject payload;
    private long createdAt;

    public TrackEvent() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType2() {
        return type;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns true only when payload exists and holds both required keys, and eventName and appId
     * are both non-empty. TextUtils.isEmpty treats null and "" alike, so an appId of either kind
     * fails. Any exception during the checks is logged and reported as false instead of being
     * thrown.
     */
    public boolean isValid() {
        try {
            return (payload != null
                    && payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 128))
                    && payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 57))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(appId));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 82),
                    Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
            return false;
        }
    }

    /**
     * Collects the same seven fields as TrackEvent, and any field never set stays 0 or null in the
     * built event. The with methods return this so calls can chain, for example new
     * Builder().withEventName(n).withAppId(a).build().
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String sessionId;
        private String appId;
        private int type;
        private JSONObject payload;
        private long createdAt;

        public Builder() {
        }


        /**
         * These static accessors let the private TrackEvent constructor read the Builder's private
         * fields.
         */
        public static long timestampOf(Builder builder) {
            return builder.timestamp;
        }

        public static String eventNameOf(Builder builder) {
            return builder.eventName;
        }

        public static String sessionIdOf(Builder builder) {
            return builder.sessionId;
        }

        public static String appIdOf(Builder builder) {
            return builder.appId;
        }

        public static int typeOf(Builder builder) {
            return builder.type;
        }

        public static JSONObject payloadOf(Builder builder) {
            return builder.payload;
        }

        public static long createdAtOf(Builder builder) {
            return builder.createdAt;
        }

        public Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call makes a new TrackEvent, but the payload JSONObject is passed by reference.
         * Changing it later therefore also changes every event built from it.
         */
        public TrackEvent build() {
            return new TrackEvent(this);
        }
    }

    /**
     * Reachable only through Builder.build. It copies each field across one to one.
     */
    private TrackEvent(Builder builder) {
        timestamp = Builder.timestampOf(builder);
        eventName = Builder.eventNameOf(builder);
        appId = Builder.appIdOf(builder);
        sessionId = Builder.sessionIdOf(builder);
        type = Builder.typeOf(builder);
        payload = Builder.payloadOf(builder);
        createdAt = Builder.createdAtOf(builder);
    }

    /**
     * Passes an empty plugin id, so putPluginId falls back to config.getPluginId(). Errors from
     * JSONObject.put reach the caller as JSONException.
     */
    public static JSONObject buildEventJson(String eventName,
                                            Configuration config,
                                            OneTrack.IEventHook eventHook,
                                            ExtraParams extraParams,
                                            boolean isDiagnosticEvent, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, config, eventHook, "",
                extraParams, isDiagnosticEvent, isAdEvent);
    }

    /**
     * A non-empty pluginId argument is used. If it is null or "", the configured plugin id is
     * written instead.
     */
    private static void putPluginId(JSONObject eventJson,
                                    Configuration config,
                                    String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJson.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Both stored values must be non-empty. If either is missing, neither key is written, so the
     * JSON never holds one without the other.
     */
    private static void putDeviceExtras(JSONObject eventJson, Context context) throws JSONException {
        String deviceIdShort = PrefsUtils.getDeviceIdShort();
        String vendor = PrefsUtils.getVendor();

        if (!TextUtils.isEmpty(deviceIdShort) && !TextUtils.isEmpty(vendor)) {
            eventJson.put(EventKeys.DEVICE_ID_SHORT, deviceIdShort);
            eventJson.put(EventKeys.VENDOR, vendor);
        }
    }

    /**
     * Builds the event JSON for a named event. Values that identify the device or session are
     * written only when isDiagnosticEvent is false, and the rest is written for every event. The
     * timestamp comes from the clock when this method runs, not from any event object.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName,
                                                      Configuration config,
                                                      OneTrack.IEventHook eventHook,
                                                      String pluginId,
                                                      ExtraParams extraParams,
                                                      boolean isDiagnosticEvent,
                                                      boolean isAdEvent) throws JSONException {

        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();
        eventJson.put(EventKeys.EVENT_NAME, eventName);

        // Diagnostic events skip this whole block, so they get no GAID, IMEI or OAID, session id,
        // plugin id, device extras or device type.
        if (!isDiagnosticEvent) {
            // When PermissionChecker reports a region override, its isInternationalRegion result
            // picks the branch; otherwise config.isInternational() does. For example, an override
            // plus an international region takes the GAID branch even when
            // config.isInternational() is false.
            if (PermissionChecker.hasRegionOverride() ? PermissionChecker.isInternationalRegion() : config.isInternational()) {
                // GAID is added only for events the hook marks as recommended, and only when a
                // non-empty value comes back. With no hook it is never added.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventJson.put(EventKeys.GAID, gaid);
                    }
                }

            } else {//国内
                // In this branch IMEI and OAID are put without any emptiness check, unlike GAID.
                String imei1 = DeviceUtil.getFirstImei(context);
                eventJson.put(EventKeys.IMEI, imei1);
                eventJson.put(EventKeys.OAID,
                        OaidManager.getInstance().getOaid(context));
            }
            eventJson.put(EventKeys.SESSION_ID, SessionIdProvider.getInstance().getSessionId());
            putPluginId(eventJson, config, pluginId);
            putDeviceExtras(eventJson, context);
            eventJson.put(EventKeys.DEVICE_TYPE, PermissionChecker.getDeviceType());
        }

        eventJson.put(EventKeys.MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        eventJson.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 253));
        eventJson.put(EventKeys.OS_VERSION, PermissionChecker.getOsVersion());
        eventJson.put(EventKeys.ANDROID_VERSION, PermissionChecker.getAndroidVersion());
        eventJson.put(EventKeys.BUILD_TYPE, PermissionChecker.getBuildType());
        eventJson.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        eventJson.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        eventJson.put(EventKeys.REGION, PermissionChecker.getRegion());
        eventJson.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        eventJson.put(EventKeys.LANGUAGE, PermissionChecker.getLanguage());
        eventJson.put(EventKeys.PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 169));
        // Ad events report config.getAdEventAppId() as their app id. Both kinds of event record
        // the flag under AD_EVENT.
        if (isAdEvent) {
            eventJson.put(EventKeys.APP_ID, config.getAdEventAppId());
        } else {
            eventJson.put(EventKeys.APP_ID, config.getAppId());
        }
        eventJson.put(EventKeys.AD_EVENT, isAdEvent);
        eventJson.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // A null or empty configured channel is replaced by a fixed default string.
        String channel = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 7);
        eventJson.put(EventKeys.CHANNEL, channel);

        // A null mode falls back to OneTrack.Mode.APP, and its getType() value is stored.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.MODE, mode.getType());
        // The stored install id is passed through CodecUtils.encode before it is written.
        eventJson.put(EventKeys.INSTALL_ID, CodecUtils.encode(PrefsUtils.getInstallId()));
        // The DEBUG key is present only while Logger.debugEnabled is set; otherwise the key is
        // absent, not false.
        if (Logger.debugEnabled) {
            eventJson.put(EventKeys.DEBUG, true);
        }
        // extraParams is dereferenced unconditionally, so callers must pass a non-null object.
        eventJson.put(EventKeys.EXTRA_PARAMS, extraParams.getParams());
        eventJson.put(EventKeys.DEVICE_STATE, DeviceUtil.getSystemPropertyValue());
        eventJson.put(EventKeys.DIAGNOSTIC_EVENT, isDiagnosticEvent);
        return eventJson;
    }


    /**
     * Builds the same kind of JSON as buildEventJsonWithPlugin, with an added EVENT_SOURCE key.
     * The event name, timestamp, app id, channel and the short device id and vendor pair all come
     * from customEvent. The plugin id is always config.getPluginId().
     */
    public static JSONObject buildApiEventJson(CustomEvent customEvent,
                                               Configuration config,
                                               OneTrack.IEventHook eventHook,
                                               ExtraParams extraParams,
                                               boolean isDiagnosticEvent,
                                               boolean isAdEvent) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();
        eventJson.put(EventKeys.EVENT_NAME, customEvent.getEventName());

        if (!isDiagnosticEvent) {
            if (PermissionChecker.hasRegionOverride() ? PermissionChecker.isInternationalRegion() : config.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(customEvent.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventJson.put(EventKeys.GAID, gaid);
                    }
                }

            } else {//国内版本
                String imei1 = DeviceUtil.getFirstImei(context);
                eventJson.put(EventKeys.IMEI, imei1);
                eventJson.put(EventKeys.OAID,
                        OaidManager.getInstance().getOaid(context));
            }

            eventJson.put(EventKeys.SESSION_ID, SessionIdProvider.getInstance().getSessionId());
            // There is no pluginId argument here, so the configured plugin id cannot be overridden
            // as it can in putPluginId.
            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());

            // This keeps the same both-or-neither rule as putDeviceExtras, but the values come
            // from customEvent instead of PrefsUtils.
            if (!TextUtils.isEmpty(customEvent.getDeviceIdShort())
                    && !TextUtils.isEmpty(customEvent.getVendor())) {
                eventJson.put(EventKeys.DEVICE_ID_SHORT, customEvent.getDeviceIdShort());
                eventJson.put(EventKeys.VENDOR, customEvent.getVendor());
            }
            eventJson.put(EventKeys.DEVICE_TYPE, PermissionChecker.getDeviceType());
        }
        // Only the flag follows isAdEvent here. APP_ID below is always customEvent.getAppId(), so
        // an ad event built here does not use config.getAdEventAppId().
        eventJson.put(EventKeys.AD_EVENT, isAdEvent);
        eventJson.put(EventKeys.MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        eventJson.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 138));
        eventJson.put(EventKeys.OS_VERSION, PermissionChecker.getOsVersion());
        eventJson.put(EventKeys.ANDROID_VERSION, PermissionChecker.getAndroidVersion());
        eventJson.put(EventKeys.BUILD_TYPE, PermissionChecker.getBuildType());
        eventJson.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Uses the time carried by customEvent, so building the JSON later still keeps the event's
        // own time.
        eventJson.put(EventKeys.TIMESTAMP, customEvent.getTimestamp());
        eventJson.put(EventKeys.REGION, PermissionChecker.getRegion());
        eventJson.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        eventJson.put(EventKeys.LANGUAGE, PermissionChecker.getLanguage());
        eventJson.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 85));
        eventJson.put(EventKeys.APP_ID, customEvent.getAppId());
        eventJson.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // Channel falls back to a fixed string when customEvent has none; config.getChannel() is
        // not consulted.
        String channel = !TextUtils.isEmpty(customEvent.getChannel()) ? customEvent.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 250);
        eventJson.put(EventKeys.CHANNEL, channel);

        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.MODE, mode.getType());
        eventJson.put(EventKeys.INSTALL_ID, CodecUtils.encode(PrefsUtils.getInstallId()));
        if (Logger.debugEnabled) {
            eventJson.put(EventKeys.DEBUG, true);
        }
        eventJson.put(EventKeys.EXTRA_PARAMS, extraParams.getParams());
        eventJson.put(EventKeys.DEVICE_STATE, DeviceUtil.getSystemPropertyValue());
        eventJson.put(EventKeys.DIAGNOSTIC_EVENT, isDiagnosticEvent);
        eventJson.put(EventKeys.EVENT_SOURCE, Base64DecryptUtils.decrypt(new byte[]{}, 218));
        return eventJson;
    }

    /**
     * Key names used by the JSON builders. The fields are public static and not final, so each is
     * computed once when EventKeys is first used. They can also be reassigned at runtime, which
     * would change the keys of every JSON built afterwards.
     */
    public static class EventKeys {
        public static String EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 199);
        public static String IMEI = HexDecryptUtils.decrypt(new byte[]{}, 14);
        public static String OAID = HexDecryptUtils.decrypt(new byte[]{}, 164);
        public static String DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        public static String GAID = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        public static String USER_ID = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        public static String SESSION_ID = Base64DecryptUtils.decrypt(new byte[]{}, 110);
        public static String MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 66);
        public static String MANUFACTURER = HexDecryptUtils.decrypt(new byte[]{}, 115);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 5);
        public static String OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 66);
        public static String ANDROID_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 217);
        public static String BUILD_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 127);
        public static String APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 102);
        public static String APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 71);
        public static String PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 144);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 164);
        public static String TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        public static String REGION = HexDecryptUtils.decrypt(new byte[]{}, 212);
        public static String NETWORK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 37);
        public static String LANGUAGE = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 252);
        public static String PLATFORM = HexDecryptUtils.decrypt(new byte[]{}, 123);
        public static String DEVICE_ID_SHORT = HexDecryptUtils.decrypt(new byte[]{}, 119);
        public static String VENDOR = HexDecryptUtils.decrypt(new byte[]{}, 243);
        public static String DEVICE_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 215);

        public static String MODE = HexDecryptUtils.decrypt(new byte[]{}, 91);
        public static String INSTALL_ID = HexDecryptUtils.decrypt(new byte[]{}, 21);
        public static String DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 207);
        public static String EXTRA_PARAMS = Base64DecryptUtils.decrypt(new byte[]{}, 121);

        public static String DEVICE_STATE = HexDecryptUtils.decrypt(new byte[]{}, 40);
        public static String AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 221);
        public static String DIAGNOSTIC_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 87);
        /**
         * DEBUG_FLAG is produced by the same call, with the same arguments, as DEBUG.
         */
        public static String DEBUG_FLAG = HexDecryptUtils.decrypt(new byte[]{}, 207);
        /**
         * Unlike the other keys, this one is a plain string literal.
         */
        public static String RESERVED_KEY = "tracking_urls";
        public static String EVENT_SOURCE = Base64DecryptUtils.decrypt(new byte[]{}, 176);

    }

}
