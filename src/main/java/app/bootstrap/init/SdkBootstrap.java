/*
 * Routes the host app's startup and lifecycle events to a fixed set of optional module callbacks
 * kept in static fields of Services, and to SdkHost, AgentManager and ReportManager. All state is
 * static. Two flags make attachBaseContext and onAppCreate run once each, initialized gates
 * Activity dispatch, and pendingActivity holds the last Activity resumed before initWithConfig,
 * which later replays create and resume for it. The expected order is attachBaseContext, then
 * onAppCreate (loads the exclusion list and registers lifecycle callbacks), then initWithConfig,
 * which starts modules either at once or when the reward ad reports a reward. Activity events pass
 * through shouldTrackActivity, which checks names against a JSON asset list.
 */
package app.bootstrap.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import app.sdk.runtime.modules.core.ResultCallback;
import app.sdk.core.Services;
import app.callback.ActivityResultIntentListener;
import app.callback.ActivityResultListener;
import app.callback.AppLifecycleCallback;
import app.callback.RewardAd;
import app.device.json.ReportManager;
import app.sdk.core.event.RewardCallback;
import app.log.Logger;
import app.util2.AssetTextReader;
import app.util2.DebugLog;
import app.util2.ProcessUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.m.t.AgentManager;
import com.stats.StatReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：统一分发 SDK 启动和宿主生命周期回调。
 */
public final class SdkBootstrap {
    /** baseContext 是否已经处理过。 */
    public static boolean baseContextAttached;
    /** SDK 初始化配置。 */
    public static FeatureConfig sdkConfig;
    /** 初始化完成前进入前台、需要补发的 Activity。 */
    public static Activity pendingActivity;
    /** 是否已经执行过 Application.onCreate 阶段的初始化。 */
    public static boolean appCreated;
    /** 是否已经调用过 SDK 初始化。 */
    public static boolean initialized;
    /** 不参与生命周期分发的 Activity 名称列表。 */
    public static JSONArray excludedActivities;

    /**
     * 功能：启动 SDK 各模块。
     *
     * @param context 用于初始化的上下文
     */
    public static void startModules(Context context) {
        // Marks the host started before logging and report setup. When reached through startSdk,
        // sdkConfig may still be null, and then the secondary onInit below is skipped.
        SdkHost.getInstance().setStarted(true);
        initLogging(context);
        ReportManager.getInstance().init(context);
        ReportManager.getInstance().onAppStart();
        // The secondary callback gets onInit only when a config exists and getUpdates() is true;
        // the tertiary callback always gets it. initWithConfig never calls onInit on these two
        // itself, so they are initialised only once this method runs.
        FeatureConfig config = sdkConfig;
        if (config != null && config.getUpdates()) {
            AppLifecycleCallback callback = Services.secondaryCallback;
            if (callback != null)
                callback.onInit(context);
        }
        AppLifecycleCallback callback = Services.tertiaryCallback;
        if (callback != null)
            callback.onInit(context);
    }

    /**
     * 功能：分发 Activity 销毁事件。
     *
     * @param activity 功能：目标 Activity。
     */
    public static void dispatchActivityDestroyed(Activity activity) {
        // Destroy events are dropped before initWithConfig, for a null Activity, or for an
        // excluded name. Only AgentManager and the primary and secondary callbacks hear them;
        // SdkHost and the other callbacks do not.
        if (!initialized || activity == null || !shouldTrackActivity(activity.getLocalClassName())) {
            return;
        }
        AgentManager.getInstance().activityOnDestroy(activity);
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onActivityDestroyed(activity);
        AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
        if (secondaryCallback != null)
            secondaryCallback.onActivityDestroyed(activity);
    }

    /**
     * 功能：分发外部复用 Activity 的 newIntent 回调。
     *
     * @param activity 功能：收到新 Intent 的 Activity
     * @param data     功能：新的 Intent 数据
     */
    public static void dispatchNewIntent(Activity activity, Intent data) {
        // Not gated by initialized or the exclusion list. Android's ActivityLifecycleCallbacks has
        // no new-intent hook, so the host Activity must call this itself. The quinary callback is
        // typed here as an ActivityResultIntentListener.
        AgentManager.getInstance().activityOnNewIntent(activity, data);
        ActivityResultIntentListener quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onIntent(data);
    }

    /**
     * 功能：启动 SDK 各模块，供初始化回调使用。
     *
     * @param baseContext 用于初始化的上下文
     */
    public static void startSdk(Context baseContext) {
        // Thin wrapper that the reward callback built in initWithConfig calls, so module start can
        // be deferred until a reward arrives.
        startModules(baseContext);
    }

    /**
     * 功能：在 Application.onCreate 阶段触发 SDK 基础初始化和进程判断。
     *
     * @param application 用于初始化的应用
     */
    public static void onAppCreate(Application application) {
        // The flag is set before any work, so a second or re-entrant call returns at once and the
        // lifecycle callbacks below are registered only once per process.
        if (appCreated)
            return;
        appCreated = true;
        // The debug message is a decrypted prefix followed by the Application's toString().
        String message = HexDecryptUtils.decrypt(new byte[]{}, 220) + application;
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 193), message);
        // SdkHost and the primary callback run in every process. The secondary and tertiary
        // callbacks and the stat level of 1 apply only in the main process. attachBaseContext sets
        // the level to 0, so this overrides it later in startup.
        SdkHost.getInstance().applicationOnCreate(application);
        AppLifecycleCallback callback = Services.primaryCallback;
        if (callback != null)
            callback.onApplicationCreate(application);
        if (ProcessUtils.isMainProcess(application)) {
            AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
            if (secondaryCallback != null)
                secondaryCallback.onApplicationCreate(application);
            AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
            if (tertiaryCallback != null)
                tertiaryCallback.onApplicationCreate(application);
            StatsReporter.setLevel(1);
        }
        // These run in every process. The senary callback is not told about application creation.
        AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onApplicationCreate(application);
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onApplicationCreate(application);
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onApplicationCreate(application);
        if (Services.reportSink != null)
            Services.reportSink.applicationOnCreate2(application);
        AppLifecycleCallback rewardAd = Services.rewardAd;
        if (rewardAd != null) {
            rewardAd.onApplicationCreate(application);
        }
        // The exclusion list is loaded before callbacks are registered, so the first Activity
        // created is already filtered.
        loadExcludedActivities(application);
        // Created, resumed, paused and destroyed go through the gated dispatch methods. Started,
        // stopped and save-state go straight to AgentManager with no initialized or exclusion
        // check.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkBootstrap.dispatchActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AgentManager.getInstance().activityonStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkBootstrap.dispatchActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SdkBootstrap.dispatchActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AgentManager.getInstance().activityOnStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                AgentManager.getInstance().activityOnSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SdkBootstrap.dispatchActivityDestroyed(activity);
            }
        });
    }

    /**
     * 功能：分发 Activity 创建事件。
     *
     * @param activity 功能：目标 Activity。
     */
    public static void dispatchActivityCreated(Activity activity) {
        // Activities created before initWithConfig are dropped here. The only exception is the one
        // buffered by dispatchActivityResumed, which initWithConfig replays through this method.
        if (!initialized || activity == null || !shouldTrackActivity(activity.getLocalClassName())) {
            return;
        }
        // Order is SdkHost, AgentManager, the seven callbacks from primary to septenary, then the
        // report sink.
        SdkHost.getInstance().activityOnCreate(activity);
        AgentManager.getInstance().activityOnCreate(activity);
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onActivityCreated(activity);
        AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
        if (secondaryCallback != null)
            secondaryCallback.onActivityCreated(activity);
        AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
        if (tertiaryCallback != null)
            tertiaryCallback.onActivityCreated(activity);
        AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onActivityCreated(activity);
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onActivityCreated(activity);
        AppLifecycleCallback senaryCallback = Services.senaryCallback;
        if (senaryCallback != null)
            senaryCallback.onActivityCreated(activity);
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onActivityCreated(activity);
        if (Services.reportSink != null)
            Services.reportSink.activityOnCreate2(activity);
    }

    /**
     * 功能：输出日志并启动统计上报。
     *
     * @param context 调用方上下文
     */
    public static void initLogging(Context context) {
        // Both the tag and the message are decrypted at runtime. StatReporter.start() runs each
        // time startModules does.
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 118),
                Base64DecryptUtils.decrypt(new byte[]{}, 255));
        StatReporter.start();
    }

    /**
     * 功能：分发 Activity 离开前台事件。
     *
     * @param activity 功能：目标 Activity。
     */
    public static void dispatchActivityPaused(Activity activity) {
        if (!initialized || activity == null || !shouldTrackActivity(activity.getLocalClassName())) {
            return;
        }
        // Unlike resume, a pause before initialization is not buffered. ReportManager hears the
        // pause here and the matching resume in dispatchActivityResumed.
        SdkHost.getInstance().activityOnPause(activity);
        AgentManager.getInstance().activityOnPause(activity);
        ReportManager.getInstance().onActivityPaused(activity);
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onActivityPaused(activity);
        AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
        if (secondaryCallback != null)
            secondaryCallback.onActivityPaused(activity);
        AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
        if (tertiaryCallback != null)
            tertiaryCallback.onActivityPaused(activity);
        AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onActivityPaused(activity);
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onActivityPaused(activity);
        AppLifecycleCallback senaryCallback = Services.senaryCallback;
        if (senaryCallback != null)
            senaryCallback.onActivityPaused(activity);
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onActivityPaused(activity);
        if (Services.reportSink != null)
            Services.reportSink.activityOnPause2(activity);
    }

    /** 功能：空实现的生命周期钩子。 */
    public static void onActivityStartHook(Activity activity) {
    }

    /**
     * 功能：在 attachBaseContext 阶段完成 MultiDex 安装并分发回调。
     *
     * @param application 宿主应用
     * @param context     baseContext
     */
    public static void attachBaseContext(Application application, Context context) {
        // Ensures MultiDex installation and the attach callbacks happen once even if the host
        // calls this again.
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;
        // MultiDex must be installed before classes in secondary dex files are used, so it comes
        // before any SdkHost or module call.
        MultiDex.install(context);
        SdkHost.getInstance().applicationAttachBaseContext(application, context);
        ResultCallback.INSTANCE.attach(application);
        // Every callback receives onPrepare before any of them receives onAttachBaseContext.
        dispatchLifecycleEvent();
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onAttachBaseContext(application, context);
        // Only the main process notifies the secondary, tertiary and quaternary callbacks and sets
        // the stat level to 0.
        if (ProcessUtils.isMainProcess(application)) {
            AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
            if (secondaryCallback != null)
                secondaryCallback.onAttachBaseContext(application, context);
            AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
            if (tertiaryCallback != null)
                tertiaryCallback.onAttachBaseContext(application, context);
            AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
            if (quaternaryCallback != null)
                quaternaryCallback.onAttachBaseContext(application, context);
            StatsReporter.setLevel(0);
        }
        // The quinary and septenary callbacks and the report sink are notified in every process;
        // the senary callback is not.
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onAttachBaseContext(application, context);
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onAttachBaseContext(application, context);
        if (Services.reportSink != null)
            Services.reportSink.applicationAttachBaseContext2(application, context);
    }

    /**
     * 功能：从配置文本中读取不参与分发的 Activity 列表。
     *
     * @param context 用于读取配置的上下文
     */
    public static void loadExcludedActivities(Context context) {
        // Parses the asset text as a JSON object. If the array key is present, it replaces
        // excludedActivities. On a JSONException the stack trace is printed and the field keeps
        // its earlier value, null on first load, and then every Activity is tracked.
        String string = AssetTextReader.readAssetText(Base64DecryptUtils.decrypt(new byte[]{}, 40), context);
        try {
            JSONObject jSONObject = new JSONObject(string);
            // getJSONArray throws JSONException when its key is absent or not an array; the catch
            // below absorbs that.
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                excludedActivities = jSONObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 功能：空实现的生命周期钩子。 */
    public static void onActivityPauseHook(Activity activity) {
    }

    /**
     * Runs its body only once, guarded by initialized. sdkConfig and initialized are set before
     * any dispatch so the pending-Activity replay at the end passes the gate in
     * dispatchActivityCreated. With a null config, the logger and the SdkHost cache setting are
     * left untouched, and startModules will skip the secondary onInit.
     */
    public static void initWithConfig(final Context context, FeatureConfig config) {
        if (!initialized) {
            sdkConfig = config;
            initialized = true;
            if (config != null) {
                Logger.getInstance().setEnabled(config.getCache());
                SdkHost.getInstance().setCache(config.getCache());
            }
            // The buffered Activity is handed to SdkHost before SdkHost.init(), so initialization
            // already sees a current Activity.
            if (pendingActivity != null) {
                SdkHost.getInstance().setCurrentActivity(pendingActivity);
            }
            SdkHost.getInstance().init();
            AppLifecycleCallback primaryCallback = Services.primaryCallback;
            if (primaryCallback != null)
                primaryCallback.onInit(context);
            // If a reward ad exists, startModules is deferred until its onReward fires and runs
            // with the captured context. If it never fires, secondary and tertiary onInit and
            // StatReporter never run. Without a reward ad, modules start right away.
            RewardAd rewardAd = Services.rewardAd;
            if (rewardAd != null) {
                rewardAd.setRewardCallback(new RewardCallback() {
                    @Override
                    public void onReward() {
                        SdkBootstrap.startSdk(context);
                    }
                });
                Services.rewardAd.onInit(context);
            } else {
                startModules(context);
            }
            // The remaining callbacks get onInit in this order: quaternary, senary, septenary,
            // quinary, then the report sink. None of them waits on the reward path.
            AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
            if (quaternaryCallback != null)
                quaternaryCallback.onInit(context);
            AppLifecycleCallback senaryCallback = Services.senaryCallback;
            if (senaryCallback != null)
                senaryCallback.onInit(context);
            AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
            if (septenaryCallback != null)
                septenaryCallback.onInit(context);
            AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
            if (quinaryCallback != null)
                quinaryCallback.onInit(context);
            if (Services.reportSink != null)
                Services.reportSink.init2(context);
            // Replays created and then resumed for the buffered Activity, both subject to the
            // exclusion check, then clears it. For example, if the host resumed an Activity before
            // init, the modules first see its onActivityCreated here. Because initialized is now
            // true, the resume call cannot re-buffer it.
            Activity pending = SdkBootstrap.pendingActivity;
            if (pending != null) {
                dispatchActivityCreated(pending);
                dispatchActivityResumed(SdkBootstrap.pendingActivity);
                SdkBootstrap.pendingActivity = null;
            }
        }
    }

    /**
     * 功能：在 attachBaseContext 早期通知各模块做准备。
     */
    public static void dispatchLifecycleEvent() {
        // All seven callbacks get onPrepare, each skipped when null; the report sink has no
        // prepare step.
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onPrepare();
        AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
        if (secondaryCallback != null)
            secondaryCallback.onPrepare();
        AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
        if (tertiaryCallback != null)
            tertiaryCallback.onPrepare();
        AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onPrepare();
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onPrepare();
        AppLifecycleCallback senaryCallback = Services.senaryCallback;
        if (senaryCallback != null)
            senaryCallback.onPrepare();
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onPrepare();
    }

    /**
     * 功能：判断 Activity 是否参与分发；名称与排除列表任一项互相包含时不参与。
     *
     * @param activityName Activity 名称
     * @return 参与分发时为 true
     */
    public static boolean shouldTrackActivity(String activityName) {
        // Matching ignores case and works in both directions. With name "ui.SplashActivity" and
        // entry "splash", "ui.splashactivity" contains "splash", so the result is false. An entry
        // "app.ui.splashactivity" would also exclude it, because it contains the name. An empty or
        // null name, or a null list, means the Activity is tracked.
        String name = activityName;
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 100) + activityName;
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 159), message);
        if (!TextUtils.isEmpty(activityName) && excludedActivities != null) {
            for (int i = 0; i < excludedActivities.length(); i++) {
                try {
                    // name is only lowercased inside the loop, so the final log shows the original
                    // casing when the list is null or empty.
                    name = name.toLowerCase();
                    // An element that getString cannot read throws JSONException; it is logged and
                    // skipped, and the loop continues. Empty entries are ignored, since every name
                    // would contain "".
                    String excluded = excludedActivities.getString(i).toLowerCase();
                    if (!TextUtils.isEmpty(excluded)) {
                        if (name.contains(excluded) || excluded.contains(name)) {
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 67) + name);
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no entry matched; the Activity takes part in dispatch.
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 195) + name);
        return true;
    }

    /** 功能：空实现的生命周期钩子。 */
    public static void onActivityStopHook(Activity activity) {
    }

    /** 功能：空实现的生命周期钩子。 */
    public static void onActivityResumeHook(Activity activity) {
    }

    /**
     * 功能：分发 Activity 进入前台事件；SDK 未初始化时缓存该 Activity。
     *
     * @param activity 功能：目标 Activity。
     */
    public static void dispatchActivityResumed(Activity activity) {
        // Before init, only the most recent resumed Activity is kept, and each call overwrites it,
        // null included. If A and then B resume before init, only B is replayed.
        if (!initialized) {
            pendingActivity = activity;
            return;
        }
        // After init, the same null and exclusion gate as the other dispatchers applies.
        if (!initialized || activity == null || !shouldTrackActivity(activity.getLocalClassName())) {
            return;
        }
        // SdkHost, AgentManager and ReportManager hear the resume first, then the seven callbacks
        // in order, then the report sink.
        SdkHost.getInstance().activityOnResume(activity);
        AgentManager.getInstance().activityOnResume(activity);
        ReportManager.getInstance().onActivityResumed(activity);
        AppLifecycleCallback primaryCallback = Services.primaryCallback;
        if (primaryCallback != null)
            primaryCallback.onActivityResumed(activity);
        AppLifecycleCallback secondaryCallback = Services.secondaryCallback;
        if (secondaryCallback != null)
            secondaryCallback.onActivityResumed(activity);
        AppLifecycleCallback tertiaryCallback = Services.tertiaryCallback;
        if (tertiaryCallback != null)
            tertiaryCallback.onActivityResumed(activity);
        AppLifecycleCallback quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onActivityResumed(activity);
        AppLifecycleCallback quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onActivityResumed(activity);
        AppLifecycleCallback senaryCallback = Services.senaryCallback;
        if (senaryCallback != null)
            senaryCallback.onActivityResumed(activity);
        AppLifecycleCallback septenaryCallback = Services.septenaryCallback;
        if (septenaryCallback != null)
            septenaryCallback.onActivityResumed(activity);
        if (Services.reportSink != null)
            Services.reportSink.activityOnResume2(activity);
    }

    /**
     * 功能：将 Activity 结果转发给 SDK 组件。
     *
     * @param activity   功能：触发结果回传的 Activity。
     * @param requestCode 功能：请求码。
     * @param resultCode  功能：结果码。
     * @param data        功能：返回数据。
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Not gated by initialized or the exclusion list, and not reached through the registered
        // lifecycle callbacks, so the host must call it from its own result handling. The quinary
        // callback receives it as an ActivityResultIntentListener and the quaternary as an
        // ActivityResultListener.
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        ActivityResultIntentListener quinaryCallback = Services.quinaryCallback;
        if (quinaryCallback != null)
            quinaryCallback.onActivityResult(activity, requestCode, resultCode, data);
        ActivityResultListener quaternaryCallback = Services.quaternaryCallback;
        if (quaternaryCallback != null)
            quaternaryCallback.onActivityResult(activity, requestCode, resultCode, data);
    }

}
