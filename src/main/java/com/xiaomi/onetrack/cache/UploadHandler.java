/*
 * Drives periodic and retry uploads of recorded events on one looper thread. Any message other
 * than 1000 uploads the record type given by its what value through EventUploader. Message 1000 is
 * a retry that uploads type 2 with exponential backoff. scheduleMessage and ScheduleTask queue the
 * type messages, handleMessage checks the SettingsHelper flags for each message and queues a retry
 * after a failed upload, and retryDelay is the state these paths share.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.thread.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadHandler extends Handler {

    private static final String TAG = null;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int MAX_DELAY = 1200000;
    private BroadcastReceiver timerReceiver;
    private final int retryMessage;
    private final int initialRetryDelay;
    private final int maxRetryDelay;
    /**
     * Current backoff in milliseconds. It starts at 10000, is reset to 10000 after a successful
     * retry, and is the delay used when handleMessage queues the first retry after a failure.
     */
    private int retryDelay;
    private AtomicBoolean running;

    public UploadHandler(Looper looper) {
        super(looper);
        this.retryMessage = 1000;
        this.initialRetryDelay = 10000;
        this.maxRetryDelay = 1200000;
        this.retryDelay = 10000;
        this.running = new AtomicBoolean(false);
        // The receiver is registered with this handler as its scheduler, so its broadcasts arrive
        // on this handler's looper. With a null context nothing is registered.
        this.timerReceiver = new TimerReceiver(this);
        registerTimerReceiver(AppContext.getContext());
    }

    // Retries the upload; on failure the retry delay doubles up to a fixed cap.
    private void retryUpload() {
        // Trace of repeated failures: the delay goes 10000, 20000, 40000 up to 640000, then
        // 1280000 is clamped to 1200000. It stays there until an upload succeeds and resets it to
        // 10000.
        if (EventUploader.getInstance().uploadRecords(2)) {
            this.retryDelay = 10000;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 143));
            return;
        }
        // Removing any queued retry first leaves at most one retry message pending.
        removeMessages(1000);
        this.retryDelay *= 2;
        if (this.retryDelay > 1200000) {
            this.retryDelay = 1200000;
        }
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 180) + this.retryDelay);
        sendEmptyMessageDelayed(1000, this.retryDelay);
    }

    public static AtomicBoolean getRunning(UploadHandler uploadHandler) {
        return uploadHandler.running;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing is uploaded unless uploading is allowed and enabled and getInitialized() returns
        // false. Otherwise the message is only logged, and no retry is queued.
        if (!SettingsHelper.shouldUpload() || !SettingsHelper.checkEnabled() || SettingsHelper.getInitialized()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 217) + SettingsHelper.shouldUpload() + Base64DecryptUtils.decrypt(new byte[]{}, 185) + SettingsHelper.checkEnabled() + Base64DecryptUtils.decrypt(new byte[]{}, 7) + SettingsHelper.getInitialized());
        } else if (msg.what == 1000) {
            retryUpload();
        } else {
            boolean uploadRecords = EventUploader.getInstance().uploadRecords(msg.what);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 55) + uploadRecords + Base64DecryptUtils.decrypt(new byte[]{}, 211) + msg.what);
            if (!uploadRecords) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 95));
                // A retry that is already queued is not pushed back, and a new one uses the
                // current backoff without resetting it.
                if (!hasMessages(1000)) {
                    sendEmptyMessageDelayed(1000, this.retryDelay);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 199) + this.retryDelay);
                }
            }
        }
    }

    public void scheduleMessage(int what, boolean immediate) {
        // While a retry is pending, every scheduling request is dropped, immediate ones included.
        if (hasMessages(1000)) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 20) + what);
            return;
        }
        // An immediate request replaces any queued message of the same type and fires with delay
        // 0. A normal request is ignored if that type is already queued, so its countdown is not
        // restarted.
        if (immediate) {
            removeMessages(what);
        }
        if (!hasMessages(what)) {
            long uploadInterval = immediate ? 0 : SettingsHelper.getUploadInterval(what);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 113) + what + Base64DecryptUtils.decrypt(new byte[]{}, 73) + uploadInterval);
            scheduleDelayed(what, uploadInterval);
        }
    }

    private void registerTimerReceiver(Context context) {
        if (context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                context.registerReceiver(this.timerReceiver, intentFilter, null, this);
            } catch (Exception e) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 199) + e);
            }
        }
    }

    private void scheduleDelayed(int what, long delay) {
        // Removing first keeps at most one pending message of this type.
        removeMessages(what);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 131) + what + HexDecryptUtils.decrypt(new byte[]{}, 43) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void runInBackground() {
        // The work runs through TaskExecutor rather than on this handler's looper.
        TaskExecutor.post(new BackgroundTask(this));
    }
}
