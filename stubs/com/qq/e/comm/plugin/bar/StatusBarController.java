/*
 * Stand-in for the ad SDK's holder of bar controllers (the SDK is not served by any registry): an activity
 * context gets one, another context none.
 */
package com.qq.e.comm.plugin.bar;

import android.app.Activity;
import android.content.Context;

public final class StatusBarController {
    private final BarController barController;

    private StatusBarController(Activity activity) {
        barController = new BarController(activity);
    }

    public static StatusBarController get(Context context) {
        return context instanceof Activity ? new StatusBarController((Activity) context) : null;
    }

    public BarController getBarController() {
        return barController;
    }
}
