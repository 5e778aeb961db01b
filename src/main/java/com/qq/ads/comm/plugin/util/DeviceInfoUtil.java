package com.qq.ads.comm.plugin.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts kept for a sampled device: maker, model and Android version, as JSON.
 */
public class DeviceInfoUtil {
    public static String getDeviceInfo() {
        try {
            return new JSONObject().put("brand", Build.MANUFACTURER).put("model", Build.MODEL)
                    .put("sdk", Build.VERSION.SDK_INT).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
