/*
 * Mutable holder for one HTTP exchange, filled field by field by HttpClientManager. Its defaults,
 * status 500 with an empty message and body, remain whenever a request throws before the setters
 * run. A 500 can therefore come from either a server reply or a local failure. rawBody is null
 * except after executeForBytes. No method here sets elapsedMillis, which toString prints along
 * with body, status and message.
 */
package app.net.http.client;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResult {
    public int statusCode =500;
    public String message ="";
    public String body = "";
    public byte[] rawBody;
    public long elapsedMillis = 0;

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public byte[] getRawBody() {
        return rawBody;
    }

    @Override
    public String toString() {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 232);
        String pControl2 = HexDecryptUtils.decrypt(new byte[]{}, 121);
        String pControl3 = Base64DecryptUtils.decrypt(new byte[]{}, 113);
        String pControl4 = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        return pControl +
                body + '\'' + pControl2 + statusCode
                + pControl3 + this.elapsedMillis + pControl4 +
                message + '\'' + '}';
    }
}
