/*
 * Holds one update's info and drives its prompt. showDelayed shows it through UpdatePromptTask
 * unless SplashConfig already marks this config as shown or the activity is finishing. The update
 * action goes through updateProgressState, which opens an installer file already on disk or else
 * starts a download of the config's address. The Downloader is fetched on first use and then
 * reused by this instance.
 */
package app.download.config;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.config.remote.SplashConfig;
import app.download.worker.Downloader;
import app.util2.FileOpener;

/**
 * 功能：更新提示：保存更新信息（类型与说明），每份配置只提示一次；“更新”按钮打开已下载的安装包，
 * 没有时交给 Downloader 下载。
 */
public class UpdateDialog {
    public final UpdateInfo info;
    public Downloader downloader;

    public UpdateDialog(UpdateInfo info) {
        this.info = info;
    }

    public static UpdateInfo getInfo(UpdateDialog dialog) {
        return dialog.info;
    }

    /** 功能：延时到点后显示提示；本份配置已提示过（SplashConfig 已记下）时不再显示。 */
    public static void showDelayed(UpdateDialog dialog, Activity activity, DownloadConfig config, boolean delayed) {
        if (SplashConfig.getInstance().shown || activity.isFinishing()) {
            return;
        }
        // The task runs at once on the calling thread rather than being scheduled.
        new UpdatePromptTask(dialog, true, activity, config).run();
    }

    public static void showDownloadDialog(UpdateDialog dialog, Activity activity, int layoutId, DownloadConfig config, int type) {
        Dialog downloadDialog = new Dialog(activity);
        downloadDialog.setContentView(layoutId);
        // A type 2 dialog cannot be dismissed with the back key or an outside tap, so the user has
        // to act on it.
        downloadDialog.setCancelable(type != 2);
        downloadDialog.show();
    }

    public void refreshDownloadState(Activity activity, String path, DownloadConfig config, TextView button, TextView title, ProgressBar progressBar, int type) {
        updateProgressState(activity, path, config, title, progressBar, type);
    }

    public void updateProgressState(Activity activity, String path, DownloadConfig config, TextView title, ProgressBar progressBar, int type) {
        // An installer already on disk is opened instead of fetched again; an empty path goes
        // straight to the download.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            FileOpener.openFile(activity, new File(path));
            return;
        }
        if (downloader == null) {
            downloader = Downloader.getInstance(activity);
        }
        // Clearing cancelled and zeroing the bar reset state left by an earlier attempt before the
        // new download is queued.
        config.setCancelled(false);
        progressBar.setProgress(0);
        downloader.download(config.getFileName());
    }

    /** 功能：更新信息：类型（"0" 无需更新，"1" 可选，"2" 强制）与说明文字。 */
    public static class UpdateInfo {
        public final String type;
        public final String message;

        public UpdateInfo(String type, String message) {
            this.type = type;
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
