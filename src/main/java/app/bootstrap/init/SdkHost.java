/*
 * Process-wide singleton, reached through three accessors that all return the same instance, that
 * stores the Application, its context, the current Activity and a few flags. The application hooks
 * are meant to run with applicationAttachBaseContext first, which also initialises AppState,
 * SpHelper and UsageTimer, and then applicationOnCreate, which swaps in the application context.
 * The activity hooks track the current activity, and each resume notifies every registered
 * AdEventListener with the PRIMARY source and phase.
 */
package app.bootstrap.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.config.remote.SplashConfig;
import app.util.AppState;
import app.util2.SpHelper;
import app.util2.UsageTimer;

/**
 * 功能：SDK 宿主中心，保存应用、当前 Activity 以及启动和初始化状态。
 */
public final class SdkHost {
    private static final SdkHost INSTANCE = new SdkHost();

    /**
     * All fields are public and can be assigned directly as well as through the setters.
     */
    public Application application;
    public Context appContext;
    public Activity currentActivity;
    public boolean started;
    public boolean cache;
    public boolean autoInit;
    public boolean initialized;
    public long sessionStart;
    public final List<AdEventListener> listeners = new ArrayList<>();

    private SdkHost() {
    }

    public static SdkHost getInstance() {
        return INSTANCE;
    }

    public static SdkHost instance() {
        return INSTANCE;
    }

    public static SdkHost getManager() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        // Until applicationOnCreate runs, appContext is the base context passed in here.
        this.appContext = base;
        AppState.init(application);
        SpHelper.init(application);
        UsageTimer.getShared().init();
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.appContext = application.getApplicationContext();
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnResume(Activity activity) {
        currentActivity = activity;
        // The loop runs over a copy, so a listener can register another listener during the
        // callback without a ConcurrentModificationException; the new one is first called on the
        // next resume.
        for (AdEventListener listener : new ArrayList<>(listeners)) {
            listener.onAdEvent(TrackerManager.PRIMARY, MainHandler.PRIMARY);
        }
    }

    /**
     * Pausing does not clear currentActivity, so it can still refer to an activity that is no
     * longer in the foreground.
     */
    public void activityOnPause(Activity activity) {
    }

    public void init() {
        // Only sets the flag that isInitialized reports.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity currentContext() {
        return currentActivity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** 功能：有前台 Activity 时返回它，否则返回应用上下文。 */
    public Context getActiveContext() {
        // Returns null if neither value has been set yet.
        return currentActivity != null ? currentActivity : appContext;
    }

    /** 功能：应用的附加配置：manifest 中 application 的 meta-data（没有时为 null）。 */
    public Bundle getExtraConfig() {
        // appContext is null until one of the application hooks has run.
        if (appContext == null) {
            return null;
        }
        try {
            // Without GET_META_DATA, metaData would not be filled; a NameNotFoundException for the
            // app's own package yields null.
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 功能：开始新的会话（如注销后）：记下开始时间并标记为已启动。 */
    public void startSession() {
        // Wall-clock milliseconds since the epoch.
        sessionStart = System.currentTimeMillis();
        started = true;
    }

    /** 功能：应用的配置信息（SplashConfig 中的取值）。 */
    public String getConfigInfo() {
        return SplashConfig.getInstance().getConfigInfo();
    }

    public void addAdListener(AdEventListener listener) {
        // No duplicate check is made: a listener added twice is called twice on each resume, and
        // nothing in this class removes listeners.
        listeners.add(listener);
    }

    /** 功能：SdkHost 事件（来源、阶段）的监听。 */
    public interface AdEventListener {
        void onAdEvent(TrackerManager tracker, MainHandler handler);
    }
}
