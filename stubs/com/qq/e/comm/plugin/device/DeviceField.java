/*
 * Stand-in for the ad SDK's device fields (the SDK is not served by any registry): ANDROIDID reads the
 * Android id from the secure settings.
 */
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.provider.Settings;

public enum DeviceField {
    ANDROIDID;

    public String getValue(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
