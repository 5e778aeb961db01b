/*
 * Runs through MessageDispatcher once PollingTask sees the stored flag set and the gate checks
 * passing. It logs, writes a preference flag, reports a stat event, and then shows a toast using a
 * string resource.
 */
package app.launch.gate;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.stats.StatReporter;
import com.yh.qhdzz.mig.R;

import app.ui.ToastUtils;
import app.util2.DebugLog;
import app.util2.SpHelper;

public class ShowToastTask implements Runnable {

    public final PollingTask pollingTask;

    public ShowToastTask(PollingTask pollingTask) {
        this.pollingTask = pollingTask;
    }

    @Override
    public void run() {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        SpHelper.putBoolean2(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 172), true);
        StatReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 53));
        // This is the activity captured when polling began, not necessarily the current one.
        final Activity activity = pollingTask.activity;
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.b7b));
    }
}
