/*
 * Stand-in for the OneTrack SDK's event callback (not served by any registry): it is handed each cached event.
 */
package com.xiaomi.onetrack.api;

public interface EventCallback {
    void onEvent(String eventName, String eventJson);
}
