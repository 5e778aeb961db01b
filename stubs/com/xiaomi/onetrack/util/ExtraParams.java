/*
 * Stand-in for the OneTrack SDK's extra event parameters (not served by any registry): the parameters the app put
 * in, as the JSON object an event carries.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

public class ExtraParams {
    private final JSONObject params = new JSONObject();

    public JSONObject getParams() {
        return params;
    }
}
