/*
 * Stand-in for the ad SDK's HTTP response (the SDK is not served by any registry): its status code.
 */
package com.qq.e.comm.plugin.network.http;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
