package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Device class: a low-end device is one that Android marks as low on RAM.
 */
public class DeviceInfo {
    public static boolean isLowEndDevice() {
        Context context = SdkContext.getInstance().getContext();
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
