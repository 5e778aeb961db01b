/*
 * Builds event property maps and posts them through Umeng's MobclickAgent. initAnalytics should
 * run first: it records startTime and configures UMGameAgent and UMConfigure once.
 * trackTimedEvent, trackEvent and trackUserEvent all start from buildEventParams, which takes
 * buildBaseParams and adds the time since init and a cost in seconds capped at 40. sendEvent then
 * logs the event, merges the map through buildSendParams, and posts it only when ResultCallback
 * supplies an active context.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.core.common.runtime.stats.ResultCallback;
import app.bootstrap.init.StatsReporter;
import app.util2.AndroidUtils;
import app.util2.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 54);

    /**
     * Zero until initAnalytics sets it; the elapsed value in buildEventParams is measured from it.
     */
    private static long startTime;

    /**
     * Set before any SDK call, so a second initAnalytics call returns early even if the first one
     * threw partway.
     */
    private static boolean initialized = false;


    /**
     * Written only by trackUserEvent, from MiCigSx, when the event name equals one decrypted name.
     */
    private static String userId = "";

    /**
     * duration becomes the explicit cost; passing 0 makes buildEventParams derive the cost from
     * StatsReporter's start time instead.
     */
    public static void trackTimedEvent(String event, int duration) {
        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 162);
        Log.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 65) + event);

        HashMap<String, Object> properties = buildEventParams(event, duration);
        sendEvent(event, properties);
    }

    public static void initAnalytics(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        String appKey = AndroidUtils.getMetaDataString(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 185)
        );
        String defaultChannel = AndroidUtils.getMetaDataString(context,
                HexDecryptUtils.decrypt(new byte[]{}, 210)
        );
        String umengChannel = az.ohHwMdlteYr();

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 76),
                Base64DecryptUtils.decrypt(new byte[]{}, 187) + umengChannel);

        // appKey and defaultChannel come from manifest meta-data and umengChannel from az. The 1
        // is the device-type argument.
        UMConfigure.init(context, appKey, umengChannel, 1, defaultChannel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * extra is copied after the computed entries, so on a shared key its value replaces the
     * computed one; a null extra is skipped.
     */
    public static void trackEvent(String name, Map<String, Object> extra) {
        HashMap<String, Object> params = buildEventParams(name, 0);
        if (extra != null) {
            params.putAll(extra);
        }
        sendEvent(name, params);
    }

    private static HashMap<String, Object> buildEventParams(String eventName, int explicitCostSeconds) {
        HashMap<String, Object> params = buildBaseParams(null);
        // 自初始化以来的毫秒数，负值按0处理
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        if (elapsed < 0) {
            elapsed = 0;
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), elapsed);

        int costSeconds;
        // 0 means "not given", so an explicit cost of 0 cannot be reported as such.
        if (explicitCostSeconds == 0) {
            long nowMs = System.currentTimeMillis();
            long startMs = StatsReporter.getStartTime();
            // The cast applies before the division: a gap of 12,345 ms becomes 12345 / 1000 = 12
            // seconds.
            costSeconds = (int) (nowMs - startMs) / 1000;
        } else {
            costSeconds = explicitCostSeconds;
        }

        // 秒数超过40时按40上报
        if (costSeconds > 40) {
            // For a cost of 57 this branch stores 40, "40" and a third fixed entry. A cost of 12
            // takes the else branch and stores 12 and "12" under keys built by different decrypt
            // calls.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), "" + 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                    HexDecryptUtils.decrypt(new byte[]{}, 103));
        } else {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), costSeconds);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 174), "" + costSeconds);
        }
        return params;
    }

    /**
     * Always puts two az values, and adds two more only when TextUtils.isEmpty says they are
     * non-empty. Each of those two is called twice, once to check and once to store. Entries from
     * extra go in last and win on a shared key.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extra) {
        HashMap<String, Object> params = new HashMap<>();

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), az.nfPHwOyFe());

        if (!TextUtils.isEmpty(az.OQOKuFJSvxEYj())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 204), az.OQOKuFJSvxEYj());
        }
        if (!TextUtils.isEmpty(az.PFElvLstdlEUkK())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), az.PFElvLstdlEUkK());
        }

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), az.UJTtshMXXKI());
        if (extra != null) {
            for (String key : extra.keySet()) {
                Object value = extra.get(key);
                params.put(key, value);
            }
        }

        return params;
    }

    public static void trackUserEvent(String eventName) {
        // equals is called on the decrypted string, so a null eventName simply does not match.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 35).equals(eventName)) {
            userId = az.MiCigSx();
        }
        sendEvent(eventName, buildEventParams(eventName, 0));
    }

    public static void sendEvent(String eventName, Map<String, Object> properties) {
        String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 20);
        Log.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 227) + eventName +
                HexDecryptUtils.decrypt(new byte[]{}, 72) + properties);

        // With no active context the event is dropped silently after the log line.
        Context context = ResultCallback.instance().getActiveContext();
        if (context != null) {
            if (properties != null) {
                // buildSendParams adds the base fields again under its own keys, and values from
                // properties override them on collisions.
                Map<String, Object> sendParams = buildSendParams(properties);
                MobclickAgent.onEventObject(context, eventName, sendParams);
            } else {
                // Null properties still send the event, with its name only.
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Mirrors buildBaseParams but takes its keys from separate decrypt calls, so sendEvent's
     * posted map gets its own copy of the base fields.
     */
    public static HashMap<String, Object> buildSendParams(Map<String, Object> extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 172), az.nfPHwOyFe());

        if (!TextUtils.isEmpty(az.OQOKuFJSvxEYj())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), az.OQOKuFJSvxEYj());
        }
        if (!TextUtils.isEmpty(az.PFElvLstdlEUkK())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), az.PFElvLstdlEUkK());
        }

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 153), az.UJTtshMXXKI());
        if (extra != null) {
            for (String key : extra.keySet()) {
                Object value = extra.get(key);
                params.put(key, value);
            }
        }

        return params;
    }
}
