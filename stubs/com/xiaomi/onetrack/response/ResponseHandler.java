/*
 * Stand-in for the OneTrack SDK's handler of an accepted upload's answer (not served by any registry): it keeps
 * the last answer where a caller can read it back.
 */
package com.xiaomi.onetrack.response;

import org.json.JSONObject;

public final class ResponseHandler {
    public static volatile JSONObject lastResponse;

    private ResponseHandler() {
    }

    public static void handle(JSONObject response) {
        lastResponse = response;
    }
}
