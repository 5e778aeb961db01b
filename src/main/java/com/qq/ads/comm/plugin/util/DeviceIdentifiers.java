package com.qq.ads.comm.plugin.util;

import android.os.Build;
import android.util.Pair;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceField;

/**
 * The device's model and its Android id, the pair that goes into a request.
 */
public class DeviceIdentifiers {
    public static Pair<String, String> getIdentifierPair() {
        if (SdkContext.getInstance().getContext() == null) {
            return null;
        }
        return new Pair<>(Build.MODEL, DeviceField.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
    }
}
