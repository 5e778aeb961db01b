// Stand-in for the JD ad SDK's holder of the application context (the SDK is not served by any registry). The SDK's
// init would hand it the context; nothing in this app starts the JD SDK, so it holds none and
// com.jd.ad.sdk.image.BitmapUtils gives no bitmap.
package com.jd.ad.sdk.util;

import android.content.Context;

public class AppHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
