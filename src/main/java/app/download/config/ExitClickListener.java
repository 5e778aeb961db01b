/*
 * Handles the type-1 dialog's right button. It logs a stat event chosen by whether the config is
 * resumable and starts the downloader on the config's file if one exists. It then finishes the
 * activity and ends the process.
 */
package app.download.config;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.stats.StatReporter;

import app.download.worker.Downloader;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final int mode;

    public ExitClickListener(UpdatePromptTask task, int i) {
        this.task = task;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.task.config.isResumable()) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), Integer.valueOf(this.mode));
            StatReporter.reportEventWithObjects(HexDecryptUtils.decrypt(new byte[]{}, 74), hashMap);
        } else {
            Map<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), Integer.valueOf(this.mode));
            StatReporter.reportEventWithObjects(Base64DecryptUtils.decrypt(new byte[]{}, 203), hashMap2);
        }
        // A null downloader skips straight to closing the app.
        Downloader downloader = this.task.updateDialog.downloader;
        if (downloader != null) {
            downloader.download(this.task.config.getFileName());
        }
        // finish() only starts the activity's teardown. System.exit(0) then stops the whole
        // process, so nothing else in this process runs afterwards.
        this.task.activity.finish();
        System.exit(0);
    }
}
