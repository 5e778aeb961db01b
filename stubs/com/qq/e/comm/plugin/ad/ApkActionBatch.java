/*
 * Stand-in for the ad SDK's batch of app-ad actions (the SDK and its APK manager are not served by any registry):
 * add collects "adId:action" entries, flush hands them to `flushed`, where the caller can read them back.
 */
package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApkActionBatch {
    public static final List<String> flushed = new CopyOnWriteArrayList<>();
    private final List<String> actions = new ArrayList<>();

    public void add(String adId, int action) {
        actions.add(adId + ":" + action);
    }

    public void flush() {
        flushed.addAll(actions);
        actions.clear();
    }
}
