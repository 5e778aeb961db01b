/*
 * Stand-in for the Umeng analytics agent (the Umeng SDK is not used here: see README). It sends nothing: it logs
 * each event and keeps it in `events`, with the page collection mode it was given, where the caller can read them back.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode;
    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("MobclickAgent", eventId + " " + params);
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventId, params));
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, null);
    }
}
