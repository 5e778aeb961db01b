// Stand-in for the JD ad SDK's logger (the SDK is not served by any registry): writes to the Android log.
package com.jd.ad.sdk.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
