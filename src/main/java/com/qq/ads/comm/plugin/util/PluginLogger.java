package com.qq.ads.comm.plugin.util;

/**
 * The log of the plugin's vendor rules; it writes through LogUtils.
 */
public class PluginLogger {
    public static void logFormatted(String tag, String message, Object[] args) {
        LogUtils.logFormatted(tag, message, args);
    }

    public static void logError(String tag, String message) {
        LogUtils.logError(tag, message);
    }
}
