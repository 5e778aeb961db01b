/*
 * Static shortcuts that pass a tag and message to the shared Logger; only e forwards a throwable.
 */
package app.util2;

import android.util.Log;

import app.log.Logger;

/**
 * 软件调试辅助类
 * 
 */
public final class DebugLog {

	// 所有方法都以DEBUG级别写日志

	public static void d(String tag, String message) {
		Logger.getInstance().log(Log.DEBUG, tag, message, null);
	}

	public static void i(String tag, String message) {
		Logger.getInstance().log(Log.DEBUG, tag, message, null);
	}

    public static void w(String tag, String message) {
        Logger.getInstance().log(Log.DEBUG, tag, message, null);
    }

	public static void e(String tag, String message, Throwable throwable) {
		// Because errors also arrive at debug priority, LogcatPrinter writes them through Log.d.
		Logger.getInstance().log(Log.DEBUG, tag, message, throwable);
	}
}
