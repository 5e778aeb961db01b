/*
 * Handles what happens after a user clicks an ad: it opens a deeplink, launches an installed app,
 * opens a landing page in a WebView, or downloads and installs the advertised package, recording
 * each outcome through the AdMonitorTracker. onAdClick filters and tags the click, then
 * reportClickAsync runs setAdInfo on a background executor, which picks the route. The fields
 * adInfo, downloadHandle, downloadTask and installReceiver are shared between that worker, the two
 * broadcast receivers and the download listener. Receivers are registered on the application
 * context and must be released through unregisterReceivers or unregisterDownloadReceiver.
 */
package misadex.sdk.internal.common.core.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import misadex.sdk.internal.common.core.cache.AdInfoStore;
import app.install.callback.ApkDownloader;
import app.install.callback.InstallListener;
import app.install.callback.InstallManager;
import intent.launch.LauncherFactory;
import ad.sdk.core.internal.base.track.TrackerManager;
import ad.sdk.core.internal.base.popup.ReportManager;
import ads.tracking.AdMonitorTracker;
import app.util.AppLog;
import app.util.AppState;
import app.util.DirUtils;
import app.util.Md5Utils;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.collect.info.DeviceInfo;
import app.ads.sdk.core.internal.util.file.FileUtils;

/**
 * One helper serves one ad slot at a time: each accepted click replaces adInfo, and later install
 * and download callbacks report against whatever adInfo holds when they fire.
 */
public class AdInteractionHelper<T extends BaseAdInfo> {
    /**
     * Current download task; startDownload reuses it while it is running or already finished with
     * its file on disk.
     */
    public ApkDownloader downloadHandle;
    /**
     * Receiver set up by registerDownloadReceiver; it stays non-null while registered, which
     * blocks a second registration.
     */
    public app.install.callback.InstallReceiver downloadTask;
    public AdInteractionHelper<T>.InstallReceiver installReceiver;
    /**
     * Ad from the most recent setAdInfo call, read later by InstallReceiver, DownloadListener2 and
     * logActionUrl.
     */
    public T adInfo;
    public AdMonitorTracker<T> eventReporter;
    public Context context;
    /**
     * A single listener is shared by the download receiver and by every task obtained from
     * InstallManager; its delegate starts out null.
     */
    public InstallListener downloadListener = new DownloadListener2(null);
    /**
     * Starts at zero, so the first click is always accepted by allowClick.
     */
    public long lastClickTime;
    public TrackerManager downloader;

    public AdInteractionHelper(Context context, AdMonitorTracker<T> tracker) {
        // The application context is kept so that receivers registered here outlive any single
        // Activity, and unregisterReceiver must be called on this same context.
        this.context = context.getApplicationContext();
        this.eventReporter = tracker;
        downloader = new TrackerManager(AppState.getContext());
    }

    public boolean isDeeplinkSupported(Context context) {
        // True only when the installed version code of a constant package is at least 1914670;
        // openDeeplinkIntent refuses to fire below that.
        return DeviceInfo.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[0], 208)) >= 1914670;
    }

    public final void registerDownloadReceiver(String packageName) {
        // Registers at most once: while downloadTask is non-null, repeated calls are ignored.
        if (downloadListener != null && downloadTask == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[0], 64));
            this.downloadTask = new app.install.callback.InstallReceiver(packageName);
            this.downloadTask.setListener(this.downloadListener);
            this.context.registerReceiver(this.downloadTask, intentFilter);
        }
    }

    public void unregisterDownloadReceiver() {
        try {
            if (this.downloadTask != null) {
                // The listener is detached first, so a broadcast arriving during teardown reaches
                // no callback.
                this.downloadTask.clearListener();
                this.context.unregisterReceiver(this.downloadTask);
                // Reached only if unregisterReceiver returned normally; if it throws, the field
                // keeps the old receiver and the error is just logged.
                this.downloadTask = null;
            }
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 77), HexDecryptUtils.decrypt(new byte[0], 118), e);
        }
    }

    public final void openLandingPage(T baseAdInfo, boolean landingPageFromDeeplinkField) {
        String landingPageUrl = baseAdInfo.getLandingPageUrl();
        // An empty landing page URL does nothing at all, not even the start event.
        if (!TextUtils.isEmpty(landingPageUrl)) {
            this.eventReporter.trackEvent(AdEvent.APP_H5_LAUNCH_START, baseAdInfo);
            // Non-http(s) URLs, or URLs flagged by the caller as coming from the deeplink field,
            // go to launchApp with no package name; ordinary web URLs open in the in-app WebView.
            if (!URLUtil.isNetworkUrl(landingPageUrl) || landingPageFromDeeplinkField) {
                launchApp(baseAdInfo.getLandingPageUrl(), null);
            } else {
                openInWebView(this.context, baseAdInfo);
            }
        }
    }

    public final void startDownload(T baseAdInfo) {
        // Nothing happens while a download is in progress, so repeated clicks cannot start
        // parallel downloads.
        if (this.downloadHandle == null || !this.downloadHandle.downloading) {
            // Status 8 with the file still present: install the already downloaded package
            if (this.downloadHandle == null || this.downloadHandle.lastStatus != 8 || !FileUtils.exists(this.downloadHandle.apkPath)) {
                // Otherwise a fresh task is requested and replaces the handle, wired to the shared
                // downloadListener.
                this.downloadHandle = InstallManager.getInstance().obtainTask(this.context, baseAdInfo, this.downloadListener);
            } else {
                this.downloadHandle.installDownloadedApk();
            }
        }
    }

    public final boolean isDeeplinkScheme(String url) {
        // The caller must pass a non-null URL; openDeeplinkIntent checks emptiness before calling
        // this.
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[0], 183)) || url.startsWith(HexDecryptUtils.decrypt(new byte[0], 37));
    }

    // Ignores clicks that follow the previous accepted one within a second
    public final boolean allowClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime. Example: accepted at 5000 ms, a click at 5800
        // gives 800 ≤ 1000 and is dropped; a click at 6001 gives 1001 and is accepted.
        if (currentTimeMillis - this.lastClickTime <= 1000) {
            return false;
        }
        this.lastClickTime = currentTimeMillis;
        return true;
    }

    /**
     * Pure check with the same rules as the early exits of onAdClick: null ad or a disabled click
     * area returns false; a null area type is allowed.
     */
    public boolean checkClickAllowed(T adInfo2, ClickAreaType clickAreaType) {
        if (adInfo2 == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 255), HexDecryptUtils.decrypt(new byte[0], 33));
            return false;
        }
        if (clickAreaType != null && ClickEventType.typeOf(clickAreaType, adInfo2) == ClickEventType.CLICK_DISABLE) {
            if (adInfo2.isAppDownloadAd()) {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 16), Base64DecryptUtils.decrypt(new byte[0], 3) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[0], 31));
            } else {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 223), HexDecryptUtils.decrypt(new byte[0], 199) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[0], 57));
            }
            return false;
        }
        return true;
    }

    public final boolean openDeeplink(BaseAdInfo baseAdInfo) {
        boolean z = false;
        try {
            String deeplink = baseAdInfo.getDeeplink();
            // When TrackerManager.isTracked returns true the method reports success without
            // calling launchApp.
            if (!downloader.isTracked(baseAdInfo.getValidationInfo(), baseAdInfo.getPackageName(), deeplink)) {
                z = launchApp(baseAdInfo.getDeeplink(), baseAdInfo.getPackageName());
            } else {
                z = true;
            }
        } catch (Throwable th) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 140), HexDecryptUtils.decrypt(new byte[0], 100), th);
        }
        return z;
    }

    public void reportClickAsync(final T adInfo2) {
        // The one-second debounce applies here, so a click dropped by allowClick never reaches
        // setAdInfo.
        if (allowClick()) {
            ThreadUtils.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Routing runs off the calling thread, so adInfo is written from the executor
                    // thread.
                    AdInteractionHelper.this.setAdInfo(adInfo2);
                }
            });
        }
    }

    public final void logActionUrl() {
        // The file write runs on the worker pool, and the ad is read from the field when the task
        // runs, not when it is queued.
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // The file name embeds the MD5 of the action URL, so each distinct URL maps to one
                // fixed-length name under the external directory.
                FileUtils.writeLog(DirUtils.getExternalDir(AdInteractionHelper.this.context) + HexDecryptUtils.decrypt(new byte[0], 147) + Md5Utils.md5(AdInteractionHelper.this.adInfo.getActionUrl()) + HexDecryptUtils.decrypt(new byte[0], 204));
            }
        });
    }

    public void onAdClick(final T adInfo2, ClickAreaType clickAreaType) {
        if (adInfo2 == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 173), HexDecryptUtils.decrypt(new byte[0], 133));
        } else if (clickAreaType == null) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 31), Base64DecryptUtils.decrypt(new byte[0], 244));
            reportClickAsync(adInfo2);
        } else {
            ClickEventType typeOf = ClickEventType.typeOf(clickAreaType, adInfo2);
            // A disabled area ends handling after a log line; the ad's click type is left
            // untouched.
            if (typeOf == ClickEventType.CLICK_DISABLE) {
                if (adInfo2.isAppDownloadAd()) {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 112), HexDecryptUtils.decrypt(new byte[0], 1) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[0], 42));
                } else {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 220), HexDecryptUtils.decrypt(new byte[0], 130) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[0], 203));
                }
                return;
            }
            // The cases only choose which debug message is logged; every non-disabled type is
            // stored on the ad below.
            switch (typeOf) {
                case CLICK_AUTO_DOWNLOAD:
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 254), HexDecryptUtils.decrypt(new byte[0], 67) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[0], 122));
                    break;
                case CLICK_NO_AUTO_DOWNLOAD:
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 138), Base64DecryptUtils.decrypt(new byte[0], 214) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[0], 194));
                    break;
                case DEFAULT:
                    if (adInfo2.isAppDownloadAd()) {
                        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 241), HexDecryptUtils.decrypt(new byte[0], 11) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[0], 158));
                    } else {
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 90), HexDecryptUtils.decrypt(new byte[0], 64) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[0], 179));
                    }
                    break;
                default:
                    break;
            }
            // The type is set before the debounce in reportClickAsync, so a dropped click can
            // still change the stored type.
            adInfo2.setClickEventType(typeOf);
            reportClickAsync(adInfo2);
        }
    }

    /**
     * packageName may be null, as when called from openLandingPage; LauncherFactory decides how to
     * launch from the link alone.
     */
    public final boolean launchApp(String deepLink, String packageName) {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 96), new Object[0]);
        return LauncherFactory.create().launch(this.context, deepLink, packageName);
    }

    public final void openInWebView(Context context2, T baseAdInfo) {
        Exception e;
        if (baseAdInfo != null) {
            try {
                if (!TextUtils.isEmpty(baseAdInfo.getLandingPageUrl())) {
                    // The ad is stored by id so that WebViewActivity can look it up from the id
                    // extra; the object itself is not passed in the Intent.
                    AdInfoStore.put(baseAdInfo.getId(), baseAdInfo);
                    Intent intent = new Intent(context2, WebViewActivity.class);
                    // The new-task flag is required because the context may be the application
                    // context rather than an Activity.
                    intent.setFlags(268435456);
                    intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 50), baseAdInfo.getId());
                    intent.putExtra(HexDecryptUtils.decrypt(new byte[0], 91), HexDecryptUtils.decrypt(new byte[0], 33));
                    context2.startActivity(intent);
                    AppLog.logInfo(HexDecryptUtils.decrypt(new byte[0], 40), HexDecryptUtils.decrypt(new byte[0], 97));
                }
            } catch (Exception e2) {
                e = e2;
                AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 36), Base64DecryptUtils.decrypt(new byte[0], 117), e);
            }
        }
    }

    public final void setAdInfo(T baseAdInfo) {
        if (baseAdInfo == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 253), Base64DecryptUtils.decrypt(new byte[0], 80));
            return;
        }
        // Stored before routing so that receivers and listener callbacks refer to this ad.
        this.adInfo = baseAdInfo;
        // Compares the jump target type with a constant; the result decides, in openLandingPage,
        // whether the landing page goes to launchApp.
        boolean equals = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[0], 85), baseAdInfo.getJumpTargetType());
        if (baseAdInfo.isAppDownloadAd()) {
            // Installed app: try the deeplink first, and fall back to launching by package name if
            // openDeeplink returns false.
            if (DeviceInfo.isPackageInstalled(this.context, baseAdInfo.getPackageName())) {
                if (!openDeeplink(baseAdInfo)) {
                    launchByPackageName(baseAdInfo);
                    return;
                } else if (!TextUtils.isEmpty(baseAdInfo.getDeeplink())) {
                    this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, baseAdInfo);
                    return;
                } else {
                    this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, baseAdInfo);
                    return;
                }
            } else {
                // Float card data takes priority over the landing page URL as the jump target.
                String jumpTargetId = !TextUtils.isEmpty(baseAdInfo.getFloatCardData()) ? baseAdInfo.getFloatCardData() : baseAdInfo.getLandingPageUrl();
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 7), HexDecryptUtils.decrypt(new byte[0], 252) + jumpTargetId + Base64DecryptUtils.decrypt(new byte[0], 250));
                // The install receiver is registered before any download or jump, so a later
                // install of the package is noticed.
                registerInstallReceiver();
                if (TextUtils.isEmpty(jumpTargetId)) {
                    // With no jump target the package is downloaded directly.
                    startDownload(baseAdInfo);
                    return;
                }
                registerDownloadReceiver(baseAdInfo.getPackageName());
                // If the jump target opens as a deeplink, handling ends here; if not, control
                // falls through to openLandingPage after the if chain.
                if (openDeeplinkIntent(jumpTargetId)) {
                    return;
                }
            }
        } else if (TextUtils.isEmpty(baseAdInfo.getDeeplink()) || !openDeeplink(baseAdInfo)) {
            openLandingPage(baseAdInfo, equals);
            return;
        } else {
            this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, baseAdInfo);
            return;
        }
        // Only reached from the not-installed branch when openDeeplinkIntent returned false.
        openLandingPage(baseAdInfo, equals);
    }

    public final void registerInstallReceiver() {
        // Registers once; the field is cleared again by InstallReceiver after a matching broadcast
        // or by unregisterReceivers.
        if (this.installReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            // Priority 1000 places this receiver ahead of lower-priority receivers for ordered
            // broadcasts.
            intentFilter.setPriority(1000);
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[0], 148));
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[0], 66));
            // A data scheme is required by the filter, so broadcasts without matching data are not
            // delivered here.
            intentFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[0], 75));
            this.installReceiver = new InstallReceiver();
            this.context.registerReceiver(this.installReceiver, intentFilter);
        }
    }

    public final void launchByPackageName(T baseAdInfo) {
        this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, baseAdInfo);
        // A null package name counts as a failed launch without calling DeviceInfo.launchApp.
        if (baseAdInfo.getPackageName() == null || !DeviceInfo.launchApp(this.context, baseAdInfo.getPackageName())) {
            this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, baseAdInfo);
        } else {
            this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, baseAdInfo);
        }
    }

    public final boolean openDeeplinkIntent(String deblinkUrl) {
        // Three gates, each returning false: empty URL, a prefix not matching isDeeplinkScheme, or
        // the target app's version below the threshold.
        if (TextUtils.isEmpty(deblinkUrl) || !isDeeplinkScheme(deblinkUrl) || !isDeeplinkSupported(this.context)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(deblinkUrl));
            // The Intent is restricted to one constant package, so only that app can resolve the
            // link.
            intent.setPackage(Base64DecryptUtils.decrypt(new byte[0], 145));
            intent.addFlags(268435456);
            // Adds two more launch flags alongside new-task; all three are needed when starting
            // from the application context.
            intent.addFlags(8388608);
            intent.addFlags(134217728);
            this.context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 121), Base64DecryptUtils.decrypt(new byte[0], 163), e);
            return false;
        }
    }

    /**
     * Null in, null out; otherwise a copy made through cloneByJson, so later changes to the copy
     * leave adInfo alone.
     */
    public final BaseAdInfo cloneInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        return baseAdInfo.cloneByJson();
    }

    public void unregisterReceivers() {
        // Both receivers share one try block: if the first unregister throws, the second receiver
        // stays registered and its field is not cleared.
        try {
            if (this.downloadTask != null) {
                this.downloadTask.clearListener();
                this.context.unregisterReceiver(this.downloadTask);
                this.downloadTask = null;
            }
            if (this.installReceiver != null) {
                this.context.unregisterReceiver(this.installReceiver);
                this.installReceiver = null;
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 18), Base64DecryptUtils.decrypt(new byte[0], 74));
        }
    }

    /**
     * Listens for install broadcasts for the ad's package; it is registered by
     * registerInstallReceiver and removes itself after the first match.
     */
    public class InstallReceiver extends BroadcastReceiver {
        public InstallReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ((action.equals(Base64DecryptUtils.decrypt(new byte[0], 112))
                        || action.equals(Base64DecryptUtils.decrypt(new byte[0], 75)))
                        && intent.getData() != null) {
                    // The scheme-specific part of the data URI is compared with the ad's package
                    // name, so broadcasts for other packages are ignored.
                    String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    if (TextUtils.equals(AdInteractionHelper.this.adInfo.getPackageName(), schemeSpecificPart)) {
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 220), HexDecryptUtils.decrypt(new byte[0], 106));
                        AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_INSTALL_SUCCESS, AdInteractionHelper.this.adInfo);
                        // Once the app is installed, both receivers are released, the download
                        // receiver first.
                        AdInteractionHelper.this.unregisterDownloadReceiver();
                        try {
                            // Unregistering inside onReceive is allowed; an
                            // IllegalArgumentException, thrown when the receiver is not
                            // registered, is caught and logged.
                            AdInteractionHelper.this.context.unregisterReceiver(AdInteractionHelper.this.installReceiver);
                            AdInteractionHelper.this.installReceiver = null;
                        } catch (IllegalArgumentException e) {
                            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 98), Base64DecryptUtils.decrypt(new byte[0], 112), e);
                        }
                        // For ads where isAA() is true, the app is opened right after install on
                        // the executor, and the result is recorded as a deeplink failure, a
                        // package-name success or a deeplink success.
                        if (AdInteractionHelper.this.adInfo.isAA()) {
                            ThreadUtils.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Fields are re-checked because the task runs later and a new
                                    // click may have changed adInfo meanwhile.
                                    if (AdInteractionHelper.this.eventReporter != null && AdInteractionHelper.this.adInfo != null) {
                                        if (!AdInteractionHelper.this.openDeeplink(AdInteractionHelper.this.adInfo)) {
                                            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, AdInteractionHelper.this.adInfo);
                                        } else if (TextUtils.isEmpty(AdInteractionHelper.this.adInfo.getDeeplink())) {
                                            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, AdInteractionHelper.this.adInfo);
                                        } else {
                                            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, AdInteractionHelper.this.adInfo);
                                        }
                                    }
                                }
                            });
                        }
                        // Runs for every matching install, whether or not the launch above was
                        // scheduled.
                        AdInteractionHelper.this.logActionUrl();
                    }
                }
            }
        }
    }

    /**
     * Wraps an optional delegate: each callback records its own tracking event, and most of them
     * then forward to the delegate if it is set.
     */
    public class DownloadListener2 implements InstallListener {

        /**
         * Null for the instance created in the field initializer, so forwarding only happens when
         * this field is assigned later.
         */
        public InstallListener delegate;

        public DownloadListener2(InstallListener baseListener) {
            this.delegate = baseListener;
        }

        @Override
        public void onProgress(int progress) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 159), HexDecryptUtils.decrypt(new byte[0], 18) + progress);
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_INSTALL_FAIL, AdInteractionHelper.this.adInfo);
        }

        @Override
        public void onCancelled() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 239), HexDecryptUtils.decrypt(new byte[0], 223));
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_DOWNLOAD_CANCEL, AdInteractionHelper.this.adInfo);
        }

        @Override
        public void onStatusChanged(ApkDownloader downloadHandle, int status) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[0], 168), new Object[0]);
            // Status changes are only logged and forwarded; no tracking event is recorded.
            if (this.delegate != null) {
                this.delegate.onStatusChanged(downloadHandle, status);
            }
        }

        @Override
        public void onError(ApkDownloader downloadHandle, int errorCode) {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 17), new Object[0]);
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_DOWNLOAD_FAIL, AdInteractionHelper.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onError(downloadHandle, errorCode);
            }
        }

        @Override
        public void onComplete(ApkDownloader downloadHandle) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 230), Base64DecryptUtils.decrypt(new byte[0], 41));
            // A copy is queued rather than adInfo itself, so stamping the start time does not
            // change the live ad.
            BaseAdInfo b = AdInteractionHelper.this.cloneInfo(AdInteractionHelper.this.adInfo);
            if (b != null) {
                b.setDownloadStartTime(System.currentTimeMillis());
            }
            // The copy may be null when adInfo is null; it is passed to ReportManager either way.
            ReportManager.getInstance().addPendingAd(b);
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_START_DOWNLOAD, AdInteractionHelper.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onComplete(downloadHandle);
            }
        }

        @Override
        public void onFileReady(ApkDownloader downloadHandle, String path) {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 81), new Object[0]);
            // Download success is recorded and forwarded before the install attempt, so the
            // delegate runs even when the file turns out to be missing.
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_DOWNLOAD_SUCCESS, AdInteractionHelper.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onFileReady(downloadHandle, path);
            }
            // Installation starts only if the file exists at the reported path; otherwise no
            // install event is recorded.
            if (FileUtils.exists(path)) {
                AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_INSTALL_START, AdInteractionHelper.this.adInfo);
                DeviceInfo.installApk(AdInteractionHelper.this.context, path);
            }
        }

        @Override
        public void onPaused(ApkDownloader downloadHandle) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 155), HexDecryptUtils.decrypt(new byte[0], 191));
            if (this.delegate != null) {
                this.delegate.onPaused(downloadHandle);
            }
        }

        @Override
        public void onInstallStart() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 236), Base64DecryptUtils.decrypt(new byte[0], 152));
            AdInteractionHelper.this.eventReporter.trackEvent(AdEvent.APP_INSTALL_START, AdInteractionHelper.this.adInfo);
        }

        @Override
        public void onInstallSuccess() {
            // Only logs; the install success event is recorded by InstallReceiver when the package
            // broadcast arrives.
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 186), HexDecryptUtils.decrypt(new byte[0], 55));
        }
    }

}
