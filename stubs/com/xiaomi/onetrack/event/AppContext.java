/*
 * Stand-in for the OneTrack SDK's internal app context holder (not served by any registry): the context, channel
 * and client info that OneTrack.createInstance gives it; package name and version come from the context.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.os.Build;

public final class AppContext {
    private static Context context;
    private static String channel = "";

    private AppContext() {
    }

    public static void init(Context ctx, String channelName) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        channel = channelName == null ? "" : channelName;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Model, Android version and app version, as the upload header carries them. */
    public static String getClientInfo() {
        return Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + getAppVersion();
    }
}
