/*
 * Handles the type-2 dialog's right button. It reports a stat event whose name and key depend on
 * whether the config is resumable, with the dialog type as the value. It then asks the downloader,
 * if one exists, to download the config's file, and finally dismisses the dialog.
 */
package app.download.config;

import android.app.Dialog;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.stats.StatReporter;

import app.download.worker.Downloader;

import java.util.HashMap;
import java.util.Map;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final UpdatePromptTask task;
    public final int mode;

    public DismissClickListener(UpdatePromptTask task, int i, Dialog dialog) {
        this.task = task;
        this.mode = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both branches send a one-entry map holding the mode and differ only in the key and the
        // event name.
        if (this.task.config.isResumable()) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), Integer.valueOf(this.mode));
            StatReporter.reportEventWithObjects(HexDecryptUtils.decrypt(new byte[]{}, 121), hashMap);
        } else {
            Map<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), Integer.valueOf(this.mode));
            StatReporter.reportEventWithObjects(HexDecryptUtils.decrypt(new byte[]{}, 132), hashMap2);
        }
        Downloader downloader = this.task.updateDialog.downloader;
        // A null downloader skips the download, but the dialog is still dismissed.
        if (downloader != null) {
            downloader.download(this.task.config.getFileName());
        }
        this.dialog.dismiss();
    }
}
