/*
 * Runs SDK start-up in three phases. initSdk first initializes SdkContext and does its other setup
 * synchronously on the calling thread. It then submits core component work to a worker pool, and
 * posts user-agent setup to the main thread to run once the main message queue goes idle.
 * Throwables from both deferred phases are caught and dropped. The later steps read SdkContext
 * settings or device info.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.util.ThreadPools;
import app.util2.MainThreadPoster;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.json.JsonHelper;
import com.qq.e.comm.plugin.tips.TipsReporter;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewWrapper;

import org.json.JSONObject;

/**
 * SDK初始化操作集中处理
 */
public class SdkInitializer {

  public static void initSdk(final Context context, JSONObject jsonObject) {
    SdkContext.getInstance().init(context, jsonObject);
    com.qq.e.comm.plugin.service.ServiceManager.getInstance().start();

    registerLifecycleCallbacks(context);// 注册生命周期回掉
    ForegroundTaskManager.getInstance().init(context);
    StartupMonitor.start(context);
    // Whatever value the IMEI collector returns is passed to the sampling policy as is.
    String deviceID = com.qq.e.comm.plugin.device.DeviceIdType.IMEI.getCollector().getValue(context);
    SamplingPolicy.getInstance().applySampling(deviceID);
    com.qq.e.comm.plugin.report.ReportManager.init();
    CrashHandler.scheduleCrashCheck();
    // Core components run off the calling thread, and any Throwable is caught, so a failure there
    // does not reach the worker pool.
    ThreadPools.workerPool.submit(new Runnable() {
      @Override
      public void run() {
        try {
          SdkInitializer.initCoreComponents(context);
        } catch (Throwable e2) {
          // do nth
        }
      }
    });
    MainThreadPoster.postToMain(new Runnable() {
      @Override
      public void run() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
          @Override
          public boolean queueIdle() {
            try {
              SdkInitializer.initUserAgentAsync(context);
            } catch (Throwable e2) {
              // do nth
            }
            // Returning false removes the idle handler after its first run, so user-agent setup
            // happens once, at the first idle moment of the main looper.
            return false;
          }
        });
      }
    });
  }

  /**
   * Builds a WebView wrapper and destroys it right away. With report true, the wrapper's user
   * agent is first stored in the device info. The switch read here defaults to 1, so with no
   * stored value the step still runs.
   */
  public static void sendAppInfo(Context context, boolean report) {
    boolean shouldSendAppInfo = true;
    // without report, the config switch has to be 1
    if (!report && SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 196), 1) != 1) {
      shouldSendAppInfo = false;
    }
    if (shouldSendAppInfo) {
      try {
        WebViewWrapper appInfoRequest = new WebViewBuilder(context).build();
        if (report) {
          SdkContext.getInstance().getDeviceInfo().setUserAgent(appInfoRequest.getUserAgent());
        }
        appInfoRequest.destroy();
      } catch (Throwable e) {
        // do nth
      }
    }
  }

  //initSdk中ThreadPools.workerPool.submit(new Runnable() {})
  public static void initCoreComponents(final Context context) {
    performCoreInit(context);
  }

  /**
   * Steps run in this order on the worker thread. An exception in one step skips all later steps,
   * because the catch in initSdk wraps the whole call.
   */
  public static void performCoreInit(Context context) {
    // collectAllId
    collectAllId(context);

    startDeviceReport(context);

    com.qq.e.comm.plugin.download.task.DownloadTaskCleaner.clean(context);

    JsonHelper.getInstance().loadAll();

    TipsReporter.reportPending();

    LogConfig.getInstance().flush();

    com.qq.e.comm.plugin.click.ClickReporter.getInstance().start();

    AdPolicyUtil.checkTargetSdk(context);

    InstallTimeReporter.reportInstallTimes(context);
  }

  // initCoreComponents：collectAllId
  public static void collectAllId(final Context context) {
    // Full ID collection needs both privacy consent and a settings switch whose default of 1 means
    // on.
    if (GlobalSetting.isAgreePrivacyStrategy() && SdkContext.getInstance().getSettings().getInt(
        Base64DecryptUtils.decrypt(new byte[]{},
            13), 1) == 1) {
      ((com.qq.e.comm.plugin.device.collector.AllIdCollector) com.qq.e.comm.plugin.device.DeviceIdType.ALLID.getCollector()).collect(context, false);
    }
  }

  /**
   * Runs a CacheCleaner pass only when AppUtil.isConfiguredPackage returns true.
   */
  public static void startDeviceReport(Context paramContext) {
    boolean isConfiguredPackage = AppUtil.isConfiguredPackage(paramContext);
    if (isConfiguredPackage) {
      CacheCleaner cacheCleaner = new CacheCleaner();
      cacheCleaner.clean();
    }
  }

  //initSdk中MainThreadPoster.postToMain()中
  public static void initUserAgentAsync(final Context context) {
    initUserAgent(context);
  }

  // initSdk中ThreadUtil.post中initUserAgentAsync中
  public static void initUserAgent(Context context) {
    // In cached mode two or three, on API 17+, the user agent comes from
    // WebSettings.getDefaultUserAgent. A non-empty value clears needReport, so sendAppInfo does
    // not build a WebView to fetch it again. If that lookup is unavailable or empty, sendAppInfo
    // runs with report true and takes the user agent from a built WebView.
    String str = null;
    boolean needReport = CachedModeUtil.isTypeTwoOrThree();
    if ((needReport) && (Build.VERSION.SDK_INT >= 17)) {
      str = WebSettings.getDefaultUserAgent(context);
    }
    if (!TextUtils.isEmpty(str)) {
      SdkContext.getInstance().getDeviceInfo().setUserAgent(str);
      needReport = false;
    }
    sendAppInfo(context, needReport);
    com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().register();
  }

  // initSdk
  public static void registerLifecycleCallbacks(final Context context) {
    // Lifecycle tracking stays off unless the setting is non-zero (default 0). Even then it
    // registers only when the application context is an Application.
    if (context == null) {
      return;
    }
    boolean enableOrNot = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 186), 0) != 0;
    if (enableOrNot) {
      if (context.getApplicationContext() instanceof Application) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
            ActivityStateTracker.getInstance());
      }
    }
  }
}
