/*
 * Forwards log calls to LogUtils, so every line ends up under LogUtils.TAG.
 */
package com.qq.ads.comm.plugin.util;

/**
 * The log of the plugin's ad policy and report code; it writes through LogUtils.
 */
public class GDTLogger2 {
    public static void log(String message) {
        LogUtils.log(message);
    }

    /**
     * Format arguments are filled in by LogUtils.format, and a trailing Throwable is also logged
     * with its stack.
     */
    public static void log(String message, Object... args) {
        LogUtils.log(message, args);
    }

    public static void logMessage(String message) {
        LogUtils.log(message);
    }

    /**
     * Same path as the varargs overload; an explicit array is passed through as the arguments.
     */
    public static void logMessage(String message, Object[] args) {
        LogUtils.log(message, args);
    }

    /**
     * The tag becomes a "tag: " prefix inside the message, not the Android log tag.
     */
    public static void logFormat(String tag, String message, Object... args) {
        LogUtils.log(tag, message, args);
    }

    public static void logError(String tag, String message) {
        LogUtils.logError(tag, message);
    }

    /**
     * Logged at error level with the throwable's stack.
     */
    public static void logThrowable(String tag, String message, Throwable throwable) {
        LogUtils.logError(tag, message, throwable);
    }
}
