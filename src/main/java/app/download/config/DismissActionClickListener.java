/*
 * Handles the left button of the type-2 update dialog. It closes the dialog at once, reads the
 * stored download path for the config's file name and applies the same getTimeout check as
 * ActionClickListener. If the check allows it, it passes the path and views to
 * UpdateDialog.updateProgressState. Unlike the type-1 button, the dialog is gone whatever the
 * check decides.
 */
package app.download.config;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.util2.DebugLog;
import app.util2.SpHelper;

public class DismissActionClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ProgressBar progressBar;
    /**
     * UpdatePromptTask passes its left button here, so this field holds that button rather than
     * the dialog title.
     */
    public final TextView titleView;
    public final UpdatePromptTask task;
    public final int mode;

    public DismissActionClickListener(UpdatePromptTask task, Dialog dialog, TextView textView, ProgressBar progressBar, int i) {
        this.task = task;
        this.dialog = dialog;
        this.titleView = textView;
        this.progressBar = progressBar;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dismissing first means the dialog closes even when the check below returns early. The
        // dialog's dismiss listener then marks the splash config as shown in that case too.
        this.dialog.dismiss();
        String fileName = this.task.config.getFileName();
        String string = SpHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 204), fileName, "");
        // 0 goes straight to updateProgressState, 1 and 2 may stop after their check, and any
        // other value stops here.
        if (this.task.config.getTimeout() != 0) {
            if (this.task.config.getTimeout() == 1) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 68));
                az.GqjYqo(this.task.activity);
                if (az.sdOoNKSN(this.task.activity.getPackageName())) {
                    return;
                }
            } else if (this.task.config.getTimeout() == 2) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 76));
                if (az.i1iIiii1(this.task.config.getFileName())) {
                    return;
                }
            } else {
                return;
            }
        }
        UpdatePromptTask updatePromptTask = this.task;
        updatePromptTask.updateDialog.updateProgressState(updatePromptTask.activity, string, updatePromptTask.config, this.titleView, this.progressBar, this.mode);
    }
}
