package app.ui;

import android.content.Context;

import app.collect.info.DeviceInfo;

/**
 * 功能：dp 与像素换算（由 DeviceInfo 计算）。
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }
}
