/*
 * Contract for objects that take a RequestParams and act on it.
 */
package app.net.handler;

import app.net.response.RequestParams;

public interface ResponseCallback {

    public void handle(RequestParams requestParams);
}
