// Stand-in for Xiaomi Analytics' ad event (the SDK is not served by any registry): an event with the ad's monitor
// URLs, which the tracker calls when it tracks the event.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    public final String event;
    public final List<String> monitorUrls = new ArrayList<>();

    public AdAction(String event) {
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitorUrls.addAll(urls);
        return this;
    }
}
