/*
 * Stand-in for the ad SDK's device-id collector (the SDK is not served by any registry). The IMEI is not
 * readable by apps on this Android version, so the plain collector finds none ("").
 */
package com.qq.e.comm.plugin.device.collector;

import android.content.Context;

public class IdCollector {
    public String getValue(Context context) {
        return "";
    }
}
