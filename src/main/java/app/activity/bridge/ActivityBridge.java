/*
 * Singleton that keeps the Activity last given to setActivity and uses it to start the activity
 * named by TARGET within that activity's own package.
 */
package app.activity.bridge;

import android.app.Activity;
import android.content.Intent;

import app.util2.DebugLog;

/**
 * 功能：持有游戏界面；launchTarget 在其上打开调试配置界面（com.pg.config.ConfigActivity）。
 */
public final class ActivityBridge {
    public static final String TARGET = "com.pg.config.ConfigActivity";
    private static final ActivityBridge INSTANCE = new ActivityBridge();

    public Activity activity;

    private ActivityBridge() {
    }

    public static ActivityBridge getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void launchTarget() {
        // Does nothing until an activity has been set.
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent().setClassName(activity, TARGET));
        } catch (Exception e) {
            // A failed start, for example when no such activity is declared, is only logged.
            DebugLog.w("ActivityBridge", "launchTarget: " + e);
        }
    }
}
