/*
 * Stand-in for the ad SDK's network executor (the SDK is not served by any registry): sends each request over
 * HttpURLConnection on a background thread (high-priority requests on their own thread) and calls back with
 * the status code or the exception.
 */
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkExecutor {
    private static final NetworkExecutor INSTANCE = new NetworkExecutor();
    private final ExecutorService high = Executors.newSingleThreadExecutor();
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static NetworkExecutor getInstance() {
        return INSTANCE;
    }

    public void submit(final HttpRequest2 request, RequestPriority.Level level, final HttpCallback callback) {
        (level == RequestPriority.Level.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.url).openConnection();
                    connection.setRequestMethod(request.method.name());
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                    if (request.body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(request.body);
                        }
                    }
                    int status = connection.getResponseCode();
                    try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        while (in != null && in.read() >= 0) {
                            // drain the body so the connection can be reused
                        }
                    }
                    if (callback != null) {
                        callback.onResponse(request, new HttpResponse(status));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
