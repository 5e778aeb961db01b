/*
 * Stand-in for the MiMo ad SDK's HTTP request (the SDK is not served by any registry). It holds what
 * app.net.http.HttpClient sends: the URL, the method, the headers and the form parameters. The URL of a GET
 * carries the parameters as its query; c() and e() are the method name and the URL path, which the signature covers.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.net.http.StringPair;

public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<StringPair> headers = new ArrayList<>();
    private final List<StringPair> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    /** New GET request for the URL. */
    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public void a(Method method) {
        this.method = method;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new StringPair(name, value));
    }

    /** Adds a parameter (the form body of a POST, the query of a GET). */
    public void b(String name, String value) {
        params.add(new StringPair(name, value));
    }

    /** URL to open. */
    public String a() {
        if (method == Method.POST || params.isEmpty()) {
            return url;
        }
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (StringPair p : params) {
            b.appendQueryParameter(p.getFirst(), p.getSecond());
        }
        return b.build().toString();
    }

    public List<StringPair> b() {
        return headers;
    }

    public String c() {
        return method.name();
    }

    public Method d() {
        return method;
    }

    public String e() {
        return Uri.parse(url).getPath();
    }

    public List<StringPair> f() {
        return params;
    }
}
