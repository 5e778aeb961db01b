/*
 * Stand-in for the Xiaomi Analytics SDK's Tracker (not served by any registry). It uploads nothing: it logs each
 * tracked action with its config key and id type and keeps it in `tracked`, where the caller can read it back, and,
 * as the SDK does for an ad event, calls the event's monitor URLs (an HTTP GET each, through okhttp).
 */
package com.xiaomi.analytics;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Tracker {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String channel;
    public final List<Action> tracked = new CopyOnWriteArrayList<>();
    public final List<LogEvent.IdType> idTypes = new CopyOnWriteArrayList<>();

    Tracker(String channel) {
        this.channel = channel;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, null);
    }

    public synchronized void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.i("Tracker", channel + " " + configKey + " " + action.params + " " + idType);
        idTypes.add(idType);
        tracked.add(action);
        if (action instanceof AdAction) {
            for (String url : ((AdAction) action).monitorUrls) {
                Request request;
                try {
                    request = new Request.Builder().url(url).build();
                } catch (IllegalArgumentException e) {
                    continue;
                }
                CLIENT.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
            }
        }
    }
}
