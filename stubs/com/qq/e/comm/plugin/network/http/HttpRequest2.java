/*
 * Stand-in for the ad SDK's HTTP request (the SDK is not served by any registry): URL, method, headers and body.
 */
package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpRequest2 {
    public enum Method {
        GET
    }

    public final String url;
    public final Method method;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequest2(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
