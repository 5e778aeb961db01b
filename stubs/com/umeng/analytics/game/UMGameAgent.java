/*
 * Stand-in for the Umeng game-analytics agent (the Umeng SDK is not used here: see README): it only keeps the
 * context it was started with.
 */
package com.umeng.analytics.game;

import android.content.Context;

public final class UMGameAgent {
    public static Context context;

    private UMGameAgent() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }
}
