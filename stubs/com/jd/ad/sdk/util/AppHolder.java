// Stand-in for the JD ad SDK's holder of the application context (the SDK is not served by any registry).
// The SDK's init hands it the context; com.jd.ad.sdk.image.BitmapUtils reads it back.
package com.jd.ad.sdk.util;

import android.content.Context;

public class AppHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
