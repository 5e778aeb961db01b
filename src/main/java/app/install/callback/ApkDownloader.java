/*
 * Downloads an APK into the app's private files directory and reports to one optional
 * InstallListener. startDownload marks downloading, derives apkPath from the package name, reports
 * STATUS_RUNNING and hands the job to FileDownloader. That downloader's callback clears
 * downloading and then takes one of two paths. On success it reports STATUS_SUCCESSFUL, then
 * onFileReady, then onComplete. On failure it reports STATUS_FAILED, then onError.
 * installDownloadedApk installs whatever apkPath names, so startDownload must have run first.
 */
package app.install.callback;

import android.app.DownloadManager;
import android.content.Context;

import java.io.File;

import app.collect.info.DeviceInfo;
import app.download.DownloadListener2;
import app.download.FileDownloader;

/**
 * Downloads an ad's APK with the app's FileDownloader into its files dir and reports to the listener:
 * status running, then the file ready and complete (status successful), or the error (status failed).
 */
public class ApkDownloader {
    public final Context context;
    public InstallListener listener;
    public boolean downloading;
    public int lastStatus;
    public String apkPath;

    public ApkDownloader(Context context) {
        // Holding the application context keeps this object from pinning an Activity while the
        // download runs.
        this.context = context.getApplicationContext();
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    public void startDownload(String url, String packageName) {
        downloading = true;
        // For example, package "com.x" gives "<filesDir>/com.x.apk", so a later download of the
        // same package reuses that path.
        apkPath = new File(context.getFilesDir(), packageName + ".apk").getAbsolutePath();
        setStatus(DownloadManager.STATUS_RUNNING);
        FileDownloader downloader = new FileDownloader(context);
        downloader.setListener(new DownloadListener2() {
            @Override
            public void onDownloadComplete(String videoUrl, boolean notifyListener) {
                downloading = false;
                setStatus(DownloadManager.STATUS_SUCCESSFUL);
                if (listener != null) {
                    listener.onFileReady(ApkDownloader.this, apkPath);
                    listener.onComplete(ApkDownloader.this);
                }
            }

            @Override
            public void onDownloadFailed(String videoUrl, int errorCode) {
                downloading = false;
                setStatus(DownloadManager.STATUS_FAILED);
                if (listener != null) {
                    listener.onError(ApkDownloader.this, errorCode);
                }
            }
        });
        downloader.download(url, apkPath, true, false);
    }

    public void installDownloadedApk() {
        DeviceInfo.installApk(context, apkPath);
    }

    /**
     * lastStatus is recorded before the listener runs, so a listener reading it sees the new
     * value.
     */
    private void setStatus(int status) {
        lastStatus = status;
        if (listener != null) {
            listener.onStatusChanged(this, status);
        }
    }
}
