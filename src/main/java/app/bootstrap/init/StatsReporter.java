/*
 * Sends analytics events to StatReporter and fetches remote text over HTTP. Every reportEvent
 * overload ends in send, which copies the string params into an object map, logs, and hands the
 * event on. setLevel sends a progress event for each new level, using the shared static
 * currentLevel and startTime. Levels only move upward, and the first accepted level fixes
 * startTime for later elapsed values. requestConfig runs its POST on ExecutorManager and delivers
 * the body through the callback, or an empty string on any non-200 status.
 */
package app.bootstrap.init;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.stats.StatReporter;

import app.download.task.ExecutorManager;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpResult;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.UsageTimer;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {

    public interface Callback {
        void onResult(String result);
    }

    /**
     * Starts at -1 so that the first setLevel call accepts any level of zero or more; it is never
     * lowered.
     */
    public static int currentLevel = -1;
    public static long startTime = 0;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Wraps the single pair in a one-entry map, and the key also serves as the event name.
     */
    public static void reportEvent(String key, String value) {
        ArrayMap<String, String> params = new ArrayMap<String, String>(1);
        params.put(key, value);
        reportEvent(key, params);
    }

    public static void setLevel(int level) {
        // Equal or lower levels are ignored, so each level reports at most once per process. A
        // level that is skipped over, such as 2 after a jump from 1 to 3, is never reported later.
        if (level <= currentLevel)
            return;
        currentLevel = level;

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String eventName = "";
        // Only levels 1 to 3 map to an event name. Any other accepted level still raises
        // currentLevel but leaves the name empty, so nothing is sent.
        switch (currentLevel) {
            case 1:
                byte[] data = new byte[] {};
                eventName = HexDecryptUtils.decrypt(data, 61);
                break;
            case 2:
                byte[] data2 = new byte[] {};
                eventName = Base64DecryptUtils.decrypt(data2, 216);
                break;
            case 3:
                byte[] data3 = new byte[] {};
                eventName = HexDecryptUtils.decrypt(data3, 107);
                break;
        }
        if (eventName.length() > 0) {
            ArrayMap<String, String> params = new ArrayMap<String, String>(1);
            String abi = Build.CPU_ABI;
            byte[] data4 = new byte[] {};
            params.put(Base64DecryptUtils.decrypt(data4, 92), abi);
            // Despite its name, minutes holds the milliseconds elapsed since startTime.
            long minutes = System.currentTimeMillis() - startTime;
            // Example: 123456 ms elapsed gives 123400 and 700000 ms gives 600000. A negative
            // difference, from a clock change, gives -1.
            long minute = 10 * 60 * 1000;
            // capped at ten minutes, rounded down to 100 ms
            minutes = minutes > minute ? minute : (minutes < 0 ? -1 : (minutes / 100) * 100);
            String minuteStr = String.valueOf(minutes);
            byte[] data5 = new byte[] {};
            params.put(HexDecryptUtils.decrypt(data5, 55), minuteStr);
            byte[] data6 = new byte[] {};
            // When the name matches this particular event, an extra event with the same params is
            // sent before the main one.
            if (eventName.equals(HexDecryptUtils.decrypt(data6, 48))) {
                byte[] data7 = new byte[] {};
                reportEvent(Base64DecryptUtils.decrypt(data7, 158), params);
            }
            reportEvent(eventName, params);

            if (TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[] {}, 154))) {
                byte[] data8 = new byte[] {};
                // Proceeds only while the stored int is 0, and a 1 is then stored through
                // MmkvStore before the report is sent.
                int has1Day = MmkvStore.getInt(Base64DecryptUtils.decrypt(data8, 169), 0);
                if (has1Day == 0) {
                    Map<String, String> dict = new HashMap<String, String>();
                    // Despite the variable name, the value is milliseconds since first launch.
                    String days = String.valueOf(UsageTimer.getShared().getMillisSinceFirstLaunch());
                    byte[] data9 = new byte[] {};
                    dict.put(Base64DecryptUtils.decrypt(data9, 12), days);
                    byte[] data10 = new byte[] {};
                    MmkvStore.putInt(HexDecryptUtils.decrypt(data10, 193), 1);
                    byte[] data11 = new byte[] {};
                    reportEvent(HexDecryptUtils.decrypt(data11, 163), dict);
                }
            }
        }
    }

    /**
     * Passes false for isPeriodic.
     */
    public static void reportEvent(String event, Map<String, String> params) {
        send(event, params, false);
    }

    public static void requestConfig(final String url, final Callback callback) {
        byte[] data = new byte[] {};
        String message = HexDecryptUtils.decrypt(data, 205) + url;
        byte[] data2 = new byte[] {};
        DebugLog.w(Base64DecryptUtils.decrypt(data2, 194), message);
        // The request runs off the calling thread, so the callback fires on whatever thread
        // ExecutorManager uses. Any UI work in the callback must be posted back to the main
        // thread.
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpApi api = new HttpApi();
                // Posts an empty body to the URL.
                HttpResult remoteConfigResult = api.postJson(url, "");
                if (remoteConfigResult.getStatusCode() == 200) {
                    byte[] data = new byte[] {};
                    String message = Base64DecryptUtils.decrypt(data, 117) + remoteConfigResult.getBody();
                    byte[] data2 = new byte[] {};
                    DebugLog.w(HexDecryptUtils.decrypt(data2, 18), message);
                    if (callback != null) {
                        callback.onResult(remoteConfigResult.getBody());
                    }
                } else {
                    // Any non-200 status yields an empty string, so a caller cannot tell an error
                    // from an empty 200 body.
                    if (callback != null) {
                        callback.onResult("");
                    }
                    byte[] data3 = new byte[] {};
                    DebugLog.w(HexDecryptUtils.decrypt(data3, 209), Base64DecryptUtils.decrypt(new byte[] {}, 204));
                }
            }
        });
    }

    public static void reportEvent(String event) {
        // Uses the event name as both the param key and the param value.
        reportEvent(event, event);
    }

    public static void send(String event, Map<String, String> params, boolean isPeriodic) {
        Map<String, Object> eventParams = new HashMap<String, Object>();
        // A null params map sends the event with no params.
        if (params != null) {
            for (String k : params.keySet()) {
                eventParams.put(k, params.get(k));
            }
        }
        byte[] data = new byte[] {};
        String message = HexDecryptUtils.decrypt(data, 126) + event;
        byte[] data2 = new byte[] {};
        DebugLog.w(Base64DecryptUtils.decrypt(data2, 111), message);
        StatReporter.reportEventWithObjects(event, eventParams);
    }

}
