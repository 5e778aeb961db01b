/*
 * Stand-in for the ad SDK's public entry (the SDK is not served by any registry). init starts the SDK's
 * plugin as the SDK does when the app starts it: SdkInitializer.initSdk with the app id and the SDK settings
 * (which the real SDK fetches from its server; here the caller hands them over, or none).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.ads.comm.plugin.util.SdkInitializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId, JSONObject settings) {
        JSONObject json;
        try {
            json = settings == null ? new JSONObject() : new JSONObject(settings.toString());
            json.put("appId", appId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SdkInitializer.initSdk(context, json);
    }
}
