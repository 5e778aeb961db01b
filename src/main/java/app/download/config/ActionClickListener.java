/*
 * Handles a tap on the update dialog's left button while keeping the dialog open. It reads the
 * stored download path for the config's file name and runs a check chosen by the config's
 * getTimeout value. If the check lets it through, it hands the path, button, title view and
 * progress bar to UpdateDialog.refreshDownloadState.
 */
package app.download.config;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.util2.DebugLog;
import app.util2.SpHelper;

public class ActionClickListener implements View.OnClickListener {
    public final TextView leftButton;
    public final ProgressBar progressBar;
    public final UpdatePromptTask task;
    public final int mode;
    public final TextView titleView;

    public ActionClickListener(UpdatePromptTask task, TextView textView, TextView textView2, ProgressBar progressBar, int i) {
        this.task = task;
        this.leftButton = textView;
        this.titleView = textView2;
        this.progressBar = progressBar;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String fileName = this.task.config.getFileName();
        // The path is read before the check. A key that was never saved yields "", which is passed
        // on unchanged.
        String string = SpHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 157), fileName, "");
        // Value 0 skips every check, and 1 and 2 each run a check that can end the click early.
        // Any other value returns without refreshing anything.
        if (this.task.config.getTimeout() != 0) {
            if (this.task.config.getTimeout() == 1) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 105));
                String packageName = this.task.activity.getPackageName();
                az.GqjYqo(this.task.activity);
                // A true result from the check on this package name ends the click with the
                // download state untouched.
                if (az.sdOoNKSN(packageName)) {
                    return;
                }
            } else if (this.task.config.getTimeout() == 2) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 89));
                if (az.i1iIiii1(this.task.config.getFileName())) {
                    return;
                }
            } else {
                return;
            }
        }
        UpdatePromptTask updatePromptTask = this.task;
        updatePromptTask.updateDialog.refreshDownloadState(updatePromptTask.activity, string, updatePromptTask.config, this.leftButton, this.titleView, this.progressBar, this.mode);
    }
}
