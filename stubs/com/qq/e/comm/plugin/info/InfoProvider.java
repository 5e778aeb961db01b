/*
 * Stand-in for the ad SDK's environment info (the SDK is not served by any registry): the device model and
 * Android version that go into a request.
 */
package com.qq.e.comm.plugin.info;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoProvider {
    private InfoProvider() {
    }

    public static Object getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // constant keys
        }
        return info;
    }
}
