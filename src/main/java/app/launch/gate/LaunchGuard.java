/*
 * Singleton that drives a one-shot launch flow. fetchConfig registers a ConfigCallback unless a
 * stored preference is already true. After the configured delay, RetryTask calls handleConfig,
 * which, depending on its flag and a resolved config value, either calls dispatchGuide or shows
 * the sized dialog. dispatchGuide maps a lowercased key to a target number that opens one of three
 * activities, starts PollingTask on a new thread, or falls back to the dialog. The ready and
 * version fields are the shared flags that keep each stage from running twice.
 */
package app.launch.gate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigLoader;
import com.vrgtut.dialog.CloseableDialogActivity;
import com.guide.GuideActivity;
import com.reyun.tracking.utils.az;
import com.settings.SettingsActivity;
import com.stats.StatReporter;
import com.yh.qhdzz.mig.R;

import app.bootstrap.init.SdkHost;
import app.launch.gate.check.GateChecks;
import app.launch.gate.dialog.GateDialog;
import app.util2.DebugLog;
import app.util2.SpHelper;

public class LaunchGuard {
    /**
     * Also used by PollingTask as the MMKV key it polls.
     */
    public static String tag = HexDecryptUtils.decrypt(new byte[]{}, 53);
    public static LaunchGuard instance = new LaunchGuard();
    /**
     * Set to true on the first dispatchGuide call that passes its preconditions, so later calls on
     * this instance do nothing.
     */
    public boolean version = false;
    /**
     * Set by ConfigCallback through setReady so that only one delayed handleConfig is scheduled.
     */
    public boolean ready;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 169);
    }

    /**
     * Static accessor taking the guard explicitly; returns the value it stored.
     */
    public static boolean setReady(LaunchGuard guard, boolean value) {
        guard.ready = value;
        return value;
    }

    public static LaunchGuard getInstance() {
        return instance;
    }

    public static boolean isReady(LaunchGuard guard) {
        return guard.ready;
    }

    /**
     * 显示居中弹窗，宽度为屏幕短边的 80%
     */
    public void showSizedDialog() {
        Activity activity = SdkHost.instance().getCurrentActivity();
        // Shows nothing unless a live activity is in front; Activity.isDestroyed exists only from
        // API 17, which is why callers check SDK_INT >= 17.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new GateDialog(activity, R.style.va9);
            dialog.show();
            StatReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 61));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            // Uses 80% of the shorter screen side, so it is the same in both orientations; for
            // example, on 1080x2340 the shorter side is 1080 and the width is (int)(1080 * 0.8) =
            // 864 px, and the same holds for 2340x1080.
            attributes.width = (int) ((widthPixels > heightPixels ? (double) heightPixels : widthPixels) * 0.8);
            // Height follows the dialog content.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 按取值打开对应页面，只执行一次
     */
    public void dispatchGuide() {
        String key = az.UddEkeMwsWOBtUdKWWP().toLowerCase();
        Activity activity = SdkHost.instance().getCurrentActivity();
        String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 159);
        // Starts at 9; only the hash-3484 branch keeps it, so that key selects the settings group.
        int target = 9;
        DebugLog.w(logTag,
                HexDecryptUtils.decrypt(new byte[]{}, 240) + key
                + HexDecryptUtils.decrypt(new byte[]{}, 175)
                + activity + HexDecryptUtils.decrypt(new byte[]{}, 94)
                + version);
        // Requires a non-empty key, a current activity and no earlier dispatch. version is set
        // before any early return below, so a suppressed run still uses up the single dispatch.
        if (!TextUtils.isEmpty(key) && activity != null && !version) {
            version = true;
            boolean suppressed = GateChecks.isSuppressed();
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 186) + suppressed);
            // 取值映射为页面编号，未匹配时为 -1
            switch (key.hashCode()) {
                // Each hash case confirms with equals, because different strings can share a hash;
                // a hash match whose equals fails gives -1.
                case -1320380160:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 60))) {
                        target = 5;
                        break;
                    }
                    target = -1;
                    break;
                case -1206476313:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                        target = 1;
                        break;
                    }
                    target = -1;
                    break;
                case -934971466:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                        target = 6;
                        break;
                    }
                    target = -1;
                    break;
                case -759499589:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                        target = 7;
                        break;
                    }
                    target = -1;
                    break;
                case 3484:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                        break;
                    }
                    target = -1;
                    break;
                case 3387436:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                        target = 3;
                        break;
                    }
                    target = -1;
                    break;
                case 3418016:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
                        target = 4;
                        break;
                    }
                    target = -1;
                    break;
                case 3620012:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                        target = 0;
                        break;
                    }
                    target = -1;
                    break;
                case 99462250:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                        target = 2;
                        break;
                    }
                    target = -1;
                    break;
                case 108389869:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
                        target = 8;
                        break;
                    }
                    target = -1;
                    break;
                default:
                    target = -1;
                    break;
            }
            // Groups: 0 opens GuideActivity, 1–3 open CloseableDialogActivity, 4–6 start polling,
            // and 7–9 open SettingsActivity. -1 falls to default and shows the sized dialog on API
            // 17+.
            switch (target) {
                case 0:
                    // A suppressed return skips the stat event, the activity start and the
                    // preference write below.
                    if (suppressed) {
                        return;
                    }
                    StatReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    activity.startActivity(new Intent(activity, GuideActivity.class));
                    break;
                case 1:
                case 2:
                case 3:
                    if (suppressed) {
                        return;
                    }
                    StatReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    activity.startActivity(new Intent(activity, CloseableDialogActivity.class));
                    break;
                case 4:
                case 5:
                case 6:
                    // Not gated by suppressed here; PollingTask re-checks GateChecks on every
                    // pass.
                    startPolling();
                    break;
                case 7:
                case 8:
                case 9:
                    if (suppressed) {
                        return;
                    }
                    StatReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 99));
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    break;
                default:
                    if (Build.VERSION.SDK_INT >= 17) {
                        showSizedDialog();
                    }
                    break;
            }
            // Runs only for paths that did not return early, so a suppressed guide,
            // dialog-activity or settings target leaves this flag unwritten.
            SpHelper.putBoolean2(HexDecryptUtils.decrypt(new byte[]{}, 237),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231), true);
        }
    }

    /**
     * 注册广告事件回调，延时后处理配置参数
     */
    public void fetchConfig(final boolean z) {
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 223));
        // When this stored boolean is true, no listener is registered and the whole delayed flow
        // is skipped.
        final boolean z2 = SpHelper.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 59), false);
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 3) + z2);
        if (z2) {
            return;
        }
        // z travels through ConfigCallback and RetryTask to become handleConfig's version2
        // argument.
        SdkHost.instance().addAdListener(new ConfigCallback(this, z));
    }

    /**
     * If GateChecks reports disabled, nothing happens. With version2 true, dispatchGuide runs only
     * when the resolved value equals one expected string. With version2 false, checkDialog becomes
     * 1 and the dialog shows when the value equals a different string on API 17+.
     */
    public void handleConfig(boolean version2) {
        String resolveConfig = ConfigLoader.resolveConfig(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        boolean disabled = GateChecks.isDisabled();
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 174) + disabled + HexDecryptUtils.decrypt(new byte[]{}, 75) + resolveConfig);
        if (!disabled) {
            int checkDialog = 0;
            if (version2) {
                if (!TextUtils.isEmpty(resolveConfig) && resolveConfig.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                    dispatchGuide();
                }
            } else {
                checkDialog = 1;
            }
            if (checkDialog != 0 && !TextUtils.isEmpty(resolveConfig)
                    && resolveConfig.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71))
                    && Build.VERSION.SDK_INT >= 17) {
                showSizedDialog();
            }
        }
    }

    public final void startPolling() {
        // Captures the activity at this moment; PollingTask keeps that reference for the toast,
        // and a null activity means no thread is started.
        final Activity currentActivity = SdkHost.instance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        new Thread(new PollingTask(this, currentActivity)).start();
    }
}
