/*
 * Stand-in for the ad SDK's request callback (the SDK is not served by any registry).
 */
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

public interface HttpCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onException(Exception exception);
}
