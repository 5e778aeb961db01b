/*
 * Stand-in for the ad SDK's URL request (the SDK is not served by any registry): a request sent over
 * HttpURLConnection by the network executor stand-in.
 */
package com.qq.e.comm.plugin.network.http;

public class UrlHttpRequest extends HttpRequest2 {
    public UrlHttpRequest(String url, Method method, byte[] body) {
        super(url, method, body);
    }
}
