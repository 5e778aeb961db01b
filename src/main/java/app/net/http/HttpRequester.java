/*
 * Sends one request and returns the reply; HttpClient implements this.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpRequester {
    HttpResponse execute(HttpRequest httpRequest);
}
