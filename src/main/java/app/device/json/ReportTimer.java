/*
 * Runs periodic uploads of pending report records on one Timer thread owned by a lazily created
 * singleton; scheduleReport starts the repeating task and cancelReport stops and releases the
 * timer.
 */
package app.device.json;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.data.local.storage.database.ReportUploader;
import app.network.client.ConfigManager;
import app.util2.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {



    public static ReportTimer instance;

    public Timer timer;

    public ReportTimer() {
        if (timer == null) {
            //实例化Timer类
            timer = new Timer();
        }
    }

    public static ReportTimer getInstance() {
        if (instance == null) {
            instance = new ReportTimer();
        }
        return instance;
    }


    public void scheduleReport() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
              DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{},245), HexDecryptUtils.decrypt(new byte[]{},237));
                ReportUploader.getInstance().uploadPending();
            }
        }, ConfigManager.getInstance().getUploadInterval() * 1000, ConfigManager.getInstance().getUploadInterval() * 1000);
    }

    public void cancelReport() {
        if (timer != null) {
            // Cancelling discards all scheduled tasks, and the null assignment makes a repeated
            // cancelReport call do nothing.
            timer.cancel();
            timer = null;
        }
    }
}
