/*
 * Holds static guards for the launch guide. isDisabled inverts the AppState feature flag.
 * isSuppressed is true when there is no current activity or it is finishing. sleep pauses and
 * restores the interrupt flag if interrupted.
 */
package app.launch.gate.check;

import android.app.Activity;

import app.bootstrap.init.SdkHost;
import app.util.AppState;

/**
 * 功能：启动引导的开关：功能关闭时（AppState）不引导；没有前台界面时暂不打开页面。
 */
public final class GateChecks {
    private GateChecks() {
    }

    public static boolean isDisabled() {
        return !AppState.isFeatureEnabled();
    }

    public static boolean isSuppressed() {
        Activity activity = SdkHost.instance().getCurrentActivity();
        return activity == null || activity.isFinishing();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
