/*
 * Stand-in for the OneTrack SDK's delayed policy re-check of one event (not served by any registry): fetches the
 * event's policy again with the in-tree ConfigReporter and clears its pending flag.
 */
package com.xiaomi.onetrack.config;

public class JsonChecker implements Runnable {
    private final ConfigReporter.ConfigHandler handler;
    private final String event;

    public JsonChecker(ConfigReporter.ConfigHandler handler, String event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            ConfigReporter.upload(event);
        } finally {
            ConfigReporter.getStatusMap().remove(event);
        }
    }
}
