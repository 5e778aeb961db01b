/*
 * Stand-in for the OneTrack SDK's internal log helper (the SDK is not served by any registry): every level writes
 * to logcat; the switches are the SDK's debug flags, off unless set.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

public final class Logger {
    public static boolean debugEnabled;
    public static boolean debugMode;
    public static boolean enabled;
    public static boolean isDebug;

    private Logger() {
    }

    public static String makeTag(String tag) {
        return "OneTrack-" + tag;
    }

    public static String formatTag(String tag) {
        return makeTag(tag);
    }

    public static String tag(String tag) {
        return makeTag(tag);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
