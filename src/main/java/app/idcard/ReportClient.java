/*
 * Stores a count in one shared, lazily created instance and passes it on as decimal text.
 * reportCount saves the count, then notifies every registered callback and the optional one passed
 * in. isSdkPresent only reports whether getInstance has run.
 */
package app.idcard;

import java.util.ArrayList;

import app.sdk.core.event.listener.StringCallback;

/**
 * 功能：适龄检查的状态客户端：保存上报的计数（totalCount），并把它通知给登记的回调。
 */
public class ReportClient {
    private static ReportClient instance;

    public int totalCount;
    public final ArrayList<StringCallback> callbacks = new ArrayList<>();

    public static synchronized ReportClient getInstance() {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    /** 功能：客户端是否已由模块建立。 */
    public static synchronized boolean isSdkPresent() {
        return instance != null;
    }

    public void reportCount(int count, StringCallback callback) {
        totalCount = count;
        // Iterates over a copy, so a callback that calls addEvent while being notified cannot
        // break the loop.
        for (StringCallback each : new ArrayList<>(callbacks)) {
            each.onResult(String.valueOf(count));
        }
        if (callback != null) {
            callback.onResult(String.valueOf(count));
        }
    }

    public void addEvent(StringCallback callback) {
        callbacks.add(callback);
    }
}
