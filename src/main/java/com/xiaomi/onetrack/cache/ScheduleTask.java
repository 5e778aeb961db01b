/*
 * Runs when the timer receiver fires. It first hands background work to the receiver's handler.
 * Then, if the network is connected, it makes sure each of the upload message types 0, 1 and 2 has
 * a delayed message waiting on that handler. Any exception is caught and logged, so one failed run
 * does not stop later ones.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final TimerReceiver receiver;

    public ScheduleTask(TimerReceiver timerReceiver) {
        this.receiver = timerReceiver;
    }

    @Override
    public void run() {
        // The background task is posted before the network check, so it runs even while offline.
        this.receiver.handler.runInBackground();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            byte[] bytes = new byte[11];
            bytes[0] = 61;
            bytes[1] = 77;
            bytes[2] = 33;
            bytes[3] = 78;
            bytes[4] = 47;
            bytes[5] = 75;
            bytes[6] = 31;
            bytes[7] = 118;
            bytes[8] = 27;
            bytes[9] = 126;
            bytes[10] = 12;
            Logger.log(HexDecryptUtils.decrypt(bytes, 104), HexDecryptUtils.decrypt(new byte[]{}, 151) + isNetworkConnected);
            if (isNetworkConnected) {
                // A type that already has a message queued keeps its current countdown, and only
                // missing types get a new one at their configured interval. Unlike
                // scheduleMessage, this loop does not check whether a retry message is pending.
                for (int i : new int[]{0, 1, 2}) {
                    int uploadInterval = SettingsHelper.getUploadInterval(i);
                    if (!this.receiver.handler.hasMessages(i)) {
                        this.receiver.handler.sendEmptyMessageDelayed(i, uploadInterval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 16) + e);
        }
    }
}
