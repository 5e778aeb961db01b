/*
 * Queues install-activation popups for ads, stores them through AdRecordStore, and drains the
 * store on a worker thread that shows one popup at a time on the UI thread. enqueue collects
 * configs in pendingById and posts message 1001 after 300 ms. The main-thread handler then calls
 * flushAll, which moves the pending configs into the store and starts the drain loop in
 * runOnWorker. The flags running, paused and busy are shared between that loop, the handler and
 * the popup listener callbacks. A record leaves the store when the loop drops it or when the
 * popup's onShow fires, and onDismiss clears paused so the loop can continue.
 */
package ad.sdk.core.internal.base.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import intent.launch.LauncherFactory;
import app.bootstrap.init.SdkHost;
import app.ad.install.popup.PopupController;
import ad.sdk.core.internal.base.track.TrackerManager;
import ad.popup.config.AdPopupConfig;
import ad.popup.config.AdRecordStore;
import app.util.AppLog;
import app.util.AppState;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.analytics.AnalyticsTracker;
import app.collect.info.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportManager {

    public boolean running;                 // 内部调度线程状态
    public boolean paused;                  // 弹窗播放暂停
    /**
     * Set by flushAll when it stored new entries. The drain loop then stops waiting, clears this
     * flag and re-reads the first record instead of showing the one it held.
     */
    public boolean busy;
    /**
     * Used only by runActivation, to skip the launch when the token, package and deeplink are
     * already tracked.
     */
    public TrackerManager messageView;

    /**
     * Keyed by package name, so a later ad for the same package replaces the earlier one. It is
     * filled by addPendingAd and read back only through removePendingAd.
     */
    public final Map<String, BaseAdInfo> pendingByPackage = new HashMap<>();
    /**
     * Holds configs from enqueue until flushAll moves them into the store. A config with an
     * existing id overwrites the older entry.
     */
    public final Map<Long, AdPopupConfig> pendingById = new HashMap<>();

    /**
     * Built on the main looper, so message 1001 is always handled on the main thread.
     */
    public final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);


    /**
     * The popup currently on screen, or null when none is shown.
     */
    public PopupController dialog;

    public static ReportManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public ReportManager() {
        messageView = new TrackerManager(AppState.getContext());
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first used, so AppState must already have a context at
         * that time.
         */
        public static final ReportManager instance = new ReportManager();

        public static ReportManager getInstance() {
            return instance;
        }

    }

    /**
     * Ignores null ads, ads that are not popup-activate and ads whose config cannot be built.
     * Removing message 1001 before posting it again merges bursts into one flush. For example,
     * calls at 0 ms and 200 ms give a single flush at about 500 ms.
     */
    public void enqueue(BaseAdInfo info, long time) {
        if (info == null || !info.isPopupActivate()) return;
        AdPopupConfig config = AdPopupConfig.create(info, time);
        if (config == null) return;
        pendingById.put(config.getId(), config);
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 300L);
    }


    /**
     * Drains only records already in the store and does not flush pendingById. The null callback
     * means nothing runs before or after the loop.
     */
    public void processQueue() {
        runOnWorker(null);
    }

    /**
     * Returns null when no ad is held for that package.
     */
    public BaseAdInfo removePendingAd(String packageName) {
        return pendingByPackage.remove(packageName);
    }

    /**
     * Ads with a null or empty package name are not stored.
     */
    public void addPendingAd(BaseAdInfo info) {
        if (info == null) return;
        final String packageName = info.getPackageName();
        if (TextUtils.isEmpty(packageName)) return;
        pendingByPackage.put(packageName, info);
    }


    /**
     * Matches the config's action view against the current activity's class name. Returns false
     * when no activity is tracked.
     */
    public final boolean isCurrentActivity(AdPopupConfig config) {
        Activity currentActivity = SdkHost.getInstance().getCurrentActivity();
        if (currentActivity == null)
            return false;
        String currentCls = currentActivity.getClass().getName();
        return TextUtils.equals(config.getActionView(), currentCls);
    }

    public static class PopupHandler extends Handler {

        public WeakReference<ReportManager> managerRef;

        public PopupHandler(Looper looper, ReportManager manager) {
            super(looper);
            managerRef = new WeakReference<ReportManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the manager has been collected, queued messages are ignored.
            if (managerRef == null) return;
            ReportManager manager = managerRef.get();
            if (manager == null) return;
            switch (msg.what) {
                case 1001:
                    manager.flushAll();
                    break;
            }
        }
    }


    /**
     * onStart runs on the worker before runOnWorker checks running. That way new entries are saved
     * even while another loop is active, and busy tells that loop to re-read the store. Null
     * values are skipped.
     */
    public final void flushAll() {
        runOnWorker(new TaskCallback() {
            @Override
            public void onStart() {
                List<AdPopupConfig> pendingEntries = new ArrayList<>();
                for (Map.Entry<Long, AdPopupConfig> entry : pendingById.entrySet()) {
                    AdPopupConfig pendingConfig = entry.getValue();
                    if (null == pendingConfig) {
                        continue;
                    }
                    pendingEntries.add(pendingConfig);
                }
                pendingById.clear();
                busy = !pendingEntries.isEmpty();
                AdRecordStore.saveRecords(pendingEntries, true);
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Each call submits a new task. If a loop is already running, the task only runs the callbacks
     * and returns, so a single loop drains the store. The loop ends only once the store is empty.
     */
    public void runOnWorker(TaskCallback callback) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStart();
                if (running) {
                    if (callback != null) callback.onDone();
                    return;
                }
                running = true;
                while (!AdRecordStore.isStorageEmpty()) {
                    // While a popup is open, the loop polls every 300 ms and leaves the records
                    // untouched.
                    if (paused) {
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            final String text = e.getMessage();
                            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 18), text);
                        }
                        continue;
                    }

                    AdPopupConfig config = AdRecordStore.getFirstRecord();
                    // A null first record in a non-empty store makes the loop clear the whole
                    // store and check again.
                    if (config == null) {
                        AdRecordStore.clear();
                        continue;
                    }

                    long time = System.currentTimeMillis();
                    boolean consumed = false;

                    if (canShowAt(config, time)) {
                        long intervalTime = config.getPopExposedIntervalTimeMs();
                        boolean shouldRetry = false;

                        // Keeps a minimum gap since the last popup. With a 60000 ms interval and a
                        // last popup 20000 ms ago, the loop sleeps 40000 ms if the entry will
                        // still be showable one full interval from now, and drops it otherwise.
                        // The last time can lie in the future after onShow, which makes recordTime
                        // negative and the sleep longer than the interval.
                        long recordTime = time - AdRecordStore.getLastTime();
                        if (recordTime < intervalTime) {
                            if (canShowAt(config, time + intervalTime)) {
                                // 等待距上次弹窗的最小间隔
                                try {
                                    Thread.sleep(intervalTime - recordTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                consumed = true;
                            }
                        }

                        if (!consumed) {
                            // Polls every 300 ms until an activity has window focus and
                            // canShowEntry passes, or until busy is set.
                            while (!busy) {
                                Activity activity = SdkHost.getInstance().getCurrentActivity();
                                if (activity != null && activity.hasWindowFocus() && canShowEntry(config)) {
                                    break;
                                }
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    final String message = e.getMessage();
                                    AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 115), message);
                                }
                            }

                            // The record is kept in the store so that the newly stored entries are
                            // considered on the next pass.
                            if (busy) {
                                busy = false;
                                shouldRetry = true;
                            } else if (canShowAt(config, System.currentTimeMillis())) {
                                paused = true;
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopup(config, ActivatePopupStyleType.typeOf(config.getIdList()), System.currentTimeMillis());
                                    }
                                });
                                shouldRetry = true;
                            }
                        }

                        if (!shouldRetry) {
                            consumed = true;
                        }
                    } else {
                        consumed = true;
                    }

                    if (consumed)
                        AdRecordStore.remove(config);
                }
                // Reached only when the store is empty.
                running = false;
                if (callback != null) callback.onDone();

            }
        });
    }

    public interface TaskCallback {

        void onStart();

        void onDone();

    }

    /**
     * Any non-zero pop scene can show on any activity. Scene 0 also needs the current activity to
     * match the action view.
     */
    public final boolean canShowEntry(AdPopupConfig config) {
        return config.getPopScene() != 0 || isCurrentActivity(config);
    }

    /**
     * An entry is showable only if it has not expired at that time and its package is installed.
     */
    public final boolean canShowAt(AdPopupConfig config, long time) {
        if (isExpired(config, time))
            return false;
        if (!DeviceInfo.isPackageInstalled(AppState.getApplication(), config.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * Counts the cache time from getTag(). With a tag of 1000 and a cache time of 5000, the entry
     * is expired at 6000 but not at 5999.
     */
    public final boolean isExpired(AdPopupConfig entry, long time) {
        return time - entry.getTag() >= entry.getInstallCacheTimeMs();
    }

    /**
     * Runs on the UI thread. The first event's value depends on whether the current activity
     * matches the action view. Any open dialog is dismissed before the style type creates a new
     * one.
     */
    public final void showPopup(final AdPopupConfig config, final ActivatePopupStyleType type, long time) {
        AnalyticsTracker.trackSimpleEvent(config.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 163),
                isCurrentActivity(config) ? HexDecryptUtils.decrypt(new byte[]{}, 10) : Base64DecryptUtils.decrypt(new byte[]{}, 107), time, "");
        dismissDialog();
        dialog = type.create();
        dialog.show(config, new PopupController.PopupActionListener() {
            @Override
            public void onDismiss() {
                // Unblocks the worker loop and stores the dismissal time as the last popup time on
                // a worker thread.
                paused = false;
                dialog = null;
                AnalyticsTracker.trackSimpleEvent(config.getUpId(),
                        HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 158), time, "");
                ThreadPools.workerPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdRecordStore.saveLastTime(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onShow() {
                AnalyticsTracker.trackSimpleEvent(config.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 234),
                        type == ActivatePopupStyleType.POPUP_A ? HexDecryptUtils.decrypt(new byte[]{}, 147) : HexDecryptUtils.decrypt(
                        new byte[]{}, 41
                ), time, "");
                ThreadPools.workerPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the record here stops it from being shown again. The last time
                        // is set to now plus the exposure time, which pushes the next popup's
                        // interval further out.
                        AdRecordStore.remove(config);
                        long sessionDelay = config.getPopExposedTimeMs();
                        AdRecordStore.saveLastTime(System.currentTimeMillis() + sessionDelay);
                    }
                });
            }

            @Override
            public void onOpenClick(View view) {
                AnalyticsTracker.trackSimpleEvent(config.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 109), time, "");
                // The dialog is closed before launching, so the popup does not stay over the
                // launched target.
                dismissDialog();
                runActivation(config);
            }

            @Override
            public void onCancelClick(View view) {
                dismissDialog();
            }
        });
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Launches through the deeplink and package unless the tracker already reports this token,
     * package and deeplink. Any Throwable is logged rather than thrown.
     */
    public final void runActivation(AdPopupConfig config) {
        try {
            final String deepLink = config.getDeeplink();
            final String packageName = config.getPackageName();
            String token = config.getContentView();
            if (!messageView.isTracked(token, packageName, deepLink)) {
                LauncherFactory.create().launch(AppState.getApplication(), deepLink, packageName);
            }
        } catch (Throwable throwable) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 93), throwable);
        }
    }

    /**
     * These static helpers let other code reach the instance's state and methods. Each setter
     * returns the value it was given.
     */
    public static boolean isRunning(ReportManager impl) {
        return impl.running;
    }

    public static boolean setRunning(ReportManager impl, boolean running) {
        impl.running = running;
        return running;
    }

    public static void flushQueue(ReportManager impl) {
        impl.flushAll();
    }

    public static boolean isBusy(ReportManager impl) {
        return impl.busy;
    }

    public static boolean setBusy(ReportManager impl, boolean busy) {
        impl.busy = busy;
        return busy;
    }

    public static boolean isPaused(ReportManager impl) {
        return impl.paused;
    }

    public static boolean setPaused(ReportManager impl, boolean paused) {
        impl.paused = paused;
        return paused;
    }

    public static PopupController setDialog(ReportManager impl, PopupController dialog) {
        impl.dialog = dialog;
        return dialog;
    }

    public static void showPopup(ReportManager impl, AdPopupConfig config, ActivatePopupStyleType styleType, long time) {
        impl.showPopup(config, styleType, time);
    }

    public static void dismissCurrent(ReportManager impl) {
        impl.dismissDialog();
    }

    /**
     * Returns the field itself, so callers see and can change the pending map directly.
     */
    public static Map getEntries(ReportManager impl) {
        return impl.pendingById;
    }

    public static void activateEntry(ReportManager impl, AdPopupConfig entry) {
        impl.runActivation(entry);
    }

    public static boolean checkCanShow(ReportManager impl, AdPopupConfig entry, long time) {
        return impl.canShowAt(entry, time);
    }

    public static boolean canShowEntry(ReportManager impl, AdPopupConfig entry) {
        return impl.canShowEntry(entry);
    }

}
