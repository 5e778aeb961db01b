/*
 * Scans the events array of a JSON payload. For each event with a non-empty id that passes the
 * checks below, it posts a what=0 message carrying that id to ConfigReporter's handler after a
 * random delay. ConfigReporter's status map records each scheduled id, so a later run skips it
 * while its flag is true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件重试任务，为符合条件的事件随机延迟调度一次重试;
 */
public final class RetryTask implements Runnable {
    public final JSONObject json;

    public RetryTask(JSONObject json) {
        this.json = json;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 6));
        JSONArray events = this.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 33));
        if (events == null) {
            return;
        }
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // A null array element yields an empty id, which the isEmpty check below skips.
            String eventId = event == null ? "" : event.optString(HexDecryptUtils.decrypt(new byte[]{}, 217));
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 13) + eventId);
            if (!TextUtils.isEmpty(eventId)) {
                int timeout = event == null ? 0 : event.optInt(HexDecryptUtils.decrypt(new byte[]{}, 77));
                int entryInt = ConfigManager.getInstance().getEntryInt(eventId);
                boolean isRetryable = ConfigReporter.isStale(eventId);
                boolean containsKey = ConfigReporter.getStatusMap().containsKey(eventId);
                // An id missing from the map counts as not running; for an id that is present, its
                // stored flag decides.
                boolean jobRunning = containsKey;
                if (containsKey) {
                    jobRunning = ConfigReporter.getStatusMap().get(eventId).booleanValue();
                }
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 93) + entryInt + Base64DecryptUtils.decrypt(new byte[]{}, 41) + timeout + Base64DecryptUtils.decrypt(new byte[]{}, 246) + isRetryable + Base64DecryptUtils.decrypt(new byte[]{}, 51) + jobRunning);
                // All four conditions must hold. For example, timeout 10, entryInt 6, stale and
                // not running means a retry is scheduled, while timeout 6 with entryInt 6 means it
                // is skipped.
                if (timeout > 0 && timeout > entryInt && isRetryable && !jobRunning) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = eventId;
                    // The delay is uniform in [0, 1,800,000) ms, which is under 30 minutes,
                    // because sendMessageDelayed takes milliseconds.
                    long delay = (long) (Math.random() * 1800000.0d);
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 77) + delay + HexDecryptUtils.decrypt(new byte[]{}, 39));
                    ConfigReporter.getHandler().sendMessageDelayed(message, delay);
                    // The id is marked after posting, so another run before the message is handled
                    // sees jobRunning as true and does not post a second message.
                    ConfigReporter.getStatusMap().put(eventId, Boolean.TRUE);
                }
            }
        }
    }
}
