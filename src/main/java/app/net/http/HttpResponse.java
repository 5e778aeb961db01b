/*
 * Holds the status code, message and body stream of one reply; the contentLength argument is
 * accepted but not stored.
 */
package app.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    public int statusCode;
    public String statusMessage;
    public InputStream content;

    public HttpResponse(int statusCode, String statusMessage, long contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True only for exactly 200; other 2xx codes count as failure.
     */
    public boolean isSuccess() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    public InputStream getContent() {
        return content;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
