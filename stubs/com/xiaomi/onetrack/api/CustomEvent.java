/*
 * Stand-in for the OneTrack SDK's API event (not served by any registry): an event that another app hands in,
 * with its own name, app id, channel, time and device id.
 */
package com.xiaomi.onetrack.api;

public class CustomEvent {
    public String eventName = "";
    public String deviceIdShort = "";
    public String vendor = "";
    public long timestamp;
    public String appId = "";
    public String channel = "";

    public String getEventName() {
        return eventName;
    }

    public String getDeviceIdShort() {
        return deviceIdShort;
    }

    public String getVendor() {
        return vendor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
