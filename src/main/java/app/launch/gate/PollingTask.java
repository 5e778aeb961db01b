/*
 * Background loop that polls once per second until a stored MMKV flag becomes true. It then
 * re-checks the gate conditions. If they pass, it posts a ShowToastTask through MessageDispatcher
 * and stops; if they fail, it stops without doing anything.
 */
package app.launch.gate;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.download.event.MessageDispatcher;
import app.launch.gate.check.GateChecks;
import app.util2.DebugLog;
import app.util2.MmkvStore;

public class PollingTask implements Runnable {

    /**
     * Activity captured by startPolling and later read by ShowToastTask to show the toast.
     */
    public final Activity activity;

    public PollingTask(LaunchGuard launchGuard, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean running = true;
        while (running) {
            boolean yes = MmkvStore.getBoolean(LaunchGuard.tag, false);
            // True only when GateChecks is neither disabled nor suppressed, re-evaluated on every
            // pass.
            boolean no = !GateChecks.isDisabled()
                    && !GateChecks.isSuppressed();
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 230) + yes + Base64DecryptUtils.decrypt(new byte[]{}, 187) + no);
            if (yes && no) {
                MessageDispatcher.getInstance().post(new ShowToastTask(this));
                running = false;
            } else if (yes && !no) {
                running = false;
            }
            if(!running) return;
            // While the flag stays false the loop has no iteration limit and keeps sleeping 1000
            // ms between checks.
            GateChecks.sleep(1_000);
        }
    }
}
