/*
 * One shared instance, registered once on the Application, counts activities between onStart and
 * onStop, and a value of started above zero means the app is in the foreground. init must run
 * before the count means anything, because activities started earlier are never counted. init and
 * the two counting callbacks are synchronized on the instance.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether the app is in the foreground: counts its started activities (in the foreground while above 0).
 */
public class ForegroundTaskManager implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundTaskManager INSTANCE = new ForegroundTaskManager();
    public int started;
    private boolean registered;

    public static ForegroundTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * registered turns repeat calls into no-ops. A null context, or one whose application context
     * isn't an Application, leaves it unregistered, so a later call can still register.
     */
    public synchronized void init(Context context) {
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop for an activity started before registration can't drive the
        // count below 0; for example, 0 stays 0.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
