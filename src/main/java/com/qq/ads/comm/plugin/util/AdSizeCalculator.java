/*
 * Turns a requested ad size into a concrete width and height in dp, bounded by the screen size
 * converted with DeviceInfo.pxToDp. A width of -1 means fill the screen width, and a height of -2
 * becomes 0; any other non-positive width or height is logged as a warning but then handled the
 * same way.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import app.collect.info.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeCalculator {

    public static Pair<Integer, Integer> calculateAdSize(ADSize adSize, Context context) {
        int width = adSize.getWidth();
        if (width <= 0 && width != -1) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 212), null);
        }
        int height = adSize.getHeight();
        if (height <= 0 && height != -2) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 108), null);
        }
        int maxWidth = DeviceInfo.pxToDp(context, DeviceInfo.getScreenWidth(context));
        int maxHeight = DeviceInfo.pxToDp(context, DeviceInfo.getScreenHeight(context));
        int realWidth = width <= 0 ? maxWidth : adSize.getWidth();
        int realHeight = Math.max(adSize.getHeight(), 0);
        // Example: on a 360 dp wide screen, a requested width of 400 is clamped to 360, and -1
        // also yields 360.
        realWidth = realWidth <= maxWidth ? realWidth : maxWidth;
        realHeight = realHeight <= maxHeight ? realHeight : maxHeight;
        return new Pair<>(realWidth, realHeight);
    }

}
