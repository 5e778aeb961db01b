/*
 * Stand-in for the ad SDK's report parameters (the SDK is not served by any registry): named values kept in a
 * JSON object that goes with a report.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportParams {
    public final JSONObject values = new JSONObject();

    public ReportParams put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // a null key is left out
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
