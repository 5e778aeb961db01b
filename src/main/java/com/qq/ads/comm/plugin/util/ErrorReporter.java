package com.qq.ads.comm.plugin.util;

/**
 * Reports an error of the plugin's helpers to its log.
 */
public class ErrorReporter {
    public static void report(String message) {
        LogUtils.logError("ErrorReporter", message);
    }
}
