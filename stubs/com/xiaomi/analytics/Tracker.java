// Stand-in for Xiaomi Analytics' tracker (the SDK is not served by any registry): it keeps each event it tracks in
// `actions`, where the caller can read it back, and, as the SDK does for an ad event, calls the event's monitor URLs
// (an HTTP GET each, through okhttp).
package com.xiaomi.analytics;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Tracker {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String name;
    public final List<Action> actions = new CopyOnWriteArrayList<>();

    public Tracker(String name) {
        this.name = name;
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        track(configKey, action);
    }

    public void track(String configKey, Action action) {
        actions.add(action);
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
