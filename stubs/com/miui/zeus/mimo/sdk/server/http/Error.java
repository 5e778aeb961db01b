/*
 * Stand-in for the MiMo ad SDK's request error kinds (the SDK is not served by any registry); app.net.http.Result
 * carries one of them when a request fails.
 */
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    EXCEPTION, NULL_RESPONSE, INVALID_RESPONSE, SERVER, NO_CONTENT
}
