/*
 * Builds custom analytics actions for ad events and sends them through the Xiaomi analytics SDK on
 * a background executor. Both trackAdEvent and trackSimpleEvent call buildAction, which adds event
 * parameters and elapsed time and then addCommonParams, and then call track. track checks the
 * isEnabled switch and its inputs before queueing the send on ThreadUtils.executor. The shared
 * Analytics instance is created in the static initializer, so AppState must already hold a context
 * when this class first loads.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app.collect.task.SafeTask;
import app.net.NetworkUtils;
import app.util.AdSupportChecker;
import app.util.AppLog;
import app.util.AppState;
import app.util.ThreadUtils;

public final class AnalyticsTracker {

    /**
     * Read by track at call time only, so disabling it does not cancel events already queued on
     * the executor.
     */
    public static boolean isEnabled = true;
    public static Analytics analytics;

    static {
        analytics = Analytics.getInstance(AppState.getContext());
        analytics.setDebugOn(AppState.isDebugMode());
    }

    /**
     * Returns TYPE_GUID when AdSupportChecker.isSecondFlagEnabled is true, otherwise TYPE_DEFAULT.
     * It is evaluated on the worker thread for each send, so a flag change applies to later sends.
     */
    public static LogEvent.IdType getDefaultIdType() {
        if (AdSupportChecker.isSecondFlagEnabled()) {
            return LogEvent.IdType.TYPE_GUID;
        }
        return LogEvent.IdType.TYPE_DEFAULT;
    }

    public static LogEvent.IdType getIdType() {
        return getDefaultIdType();
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * 处理广告事件跟踪
     */
    public static void trackAdEvent(String eventType, BaseAdInfo adInfo, String sslcVersion, String event, long startTime, String sslcPackage) {
        Context context = AppState.getContext();
        // adInfo must be non-null. Its first asset URL fills buildAction's eventName slot.
        String assetUrl = adInfo.getFirstAssetUrl();
        String adId = String.valueOf(adInfo.getId());
        final Action action = buildAction(eventType, assetUrl, startTime, context, sslcVersion, event, adId, sslcPackage);
        track(Base64DecryptUtils.decrypt(new byte[]{}, 30), action);
    }

    /**
     * 控制事件追踪是否启用
     */
    public static void setEnabled(boolean b) {
        isEnabled = b;
    }

    /**
     * A null action or a null or empty channel is logged and dropped. A disabled tracker drops the
     * event without logging. The tracker lookup and the send happen later inside the SafeTask.
     */
    public static void track(final String channel, final Action action) {
        if (!isEnabled) {
            return;
        }
        if (action == null || TextUtils.isEmpty(channel)) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        ThreadUtils.executor.execute(new SafeTask(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 226)) {
            @Override
            public void execute() throws Exception {
                Tracker tracker = getAnalytics().getTracker(channel);
                tracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 221), action, getIdType());
            }
        });
    }

    public static Action buildAction(String eventType, String eventName, long beginTime, Context context, String sslcVersion, String event, String adId, String sslcPackage) {
        // Elapsed milliseconds from beginTime to now. For example, a beginTime taken 1500 ms
        // earlier gives 1500, while a beginTime of 0 gives the full current epoch time.
        long elapsedTime = System.currentTimeMillis() - beginTime;
        Action action = Actions.newCustomAction().addParam(Base64DecryptUtils.decrypt(new byte[]{}, 67), sslcVersion).addParam(HexDecryptUtils.decrypt(new byte[]{}, 148), eventType).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 143), eventName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 155), elapsedTime).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 32), event).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 82), adId).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 8), sslcPackage);
        // Common parameters are appended to the same action after the event-specific ones.
        addCommonParams(context, action);
        return action;
    }

    public static void addCommonParams(Context context, Action action) {
        String packageName = context.getPackageName();
        // Adds the package name, the network type from NetworkUtils and the AppState uuid, plus
        // two fixed string values.
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 118), packageName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 197)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 38), NetworkUtils.getNetworkType3(context)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 35), AppState.getUuid()).addParam(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 104));
    }

    public static void trackSimpleEvent(String group, String name, String label, long startTime, String action) {
        // group becomes eventType, name becomes sslcVersion, label becomes event and action
        // becomes sslcPackage. The asset URL and ad id are empty strings, and the event goes to a
        // different channel than trackAdEvent uses.
        Action actionObj = buildAction(group, "", startTime, AppState.getContext(), name, label, "", action);
        track(HexDecryptUtils.decrypt(new byte[]{}, 85), actionObj);
    }
}
