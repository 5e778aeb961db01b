/*
 * Writes every message under the one TAG, folding any caller tag into the text as "tag: message".
 * The many aliases all end in one of a few Log.d, Log.i or Log.e calls.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.http.HttpRequest2;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The plugin's log: writes each message to the Android log, filling in the format arguments when there are any;
 * a Throwable given last is logged with its stack.
 */
public class LogUtils {
    public static final String TAG = "AdPlugin";

    /**
     * With no arguments the message is returned as is, so a literal % is harmless, and null
     * becomes "null". With arguments, String.format fills them in. A pattern that doesn't fit,
     * such as "n=%d" with "x", falls back to "n=%d [x]".
     */
    public static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(String.valueOf(message), args);
        } catch (IllegalFormatException e) {
            return message + " " + Arrays.toString(args);
        }
    }

    /**
     * The trailing Throwable is still passed to format as an argument too. Extra arguments are
     * ignored there, so "failed %s" with ("a", ex) logs "failed a" plus the stack.
     */
    private static Throwable lastThrowable(Object... args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args), lastThrowable(args));
    }

    /**
     * A call whose second argument is a String and that has more arguments binds here rather than
     * to log(String, Object...), so that string becomes the message, not a format argument.
     */
    public static void log(String tag, String message, Object... args) {
        Log.d(TAG, tag + ": " + format(message, args), lastThrowable(args));
    }

    public static void debug(String message, Object... args) {
        log(message, args);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(TAG, tag + ": " + message, throwable);
    }

    public static void logException(String message, Exception exception) {
        error(message, exception);
    }

    /**
     * logFormat, logFormatted and logWithTag all resolve to log(tag, message, args) at debug
     * level.
     */
    public static void logFormat(String tag, String message, Object[] args) {
        log(tag, message, args);
    }

    public static void logFormatted(String tag, String message, Object[] args) {
        log(tag, message, args);
    }

    public static void logWithTag(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    /**
     * String.valueOf gives "null" for a null request; otherwise the text is whatever the request's
     * toString returns.
     */
    public static String requestToString(HttpRequest2 request) {
        return String.valueOf(request);
    }
}
