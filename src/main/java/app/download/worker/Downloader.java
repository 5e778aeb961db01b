/*
 * Singleton that turns download requests into WorkManager jobs for DownloadWorker. The input data
 * holds the address, the destination path under the app's files directory, the notification title
 * and a boolean flag set to true. The application context is kept, so the singleton does not hold
 * an Activity.
 */
package app.download.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

/**
 * 功能：文件下载队列：把请求交给 WorkManager 的 DownloadWorker（断点续传、进度通知，完成后记下路径并打开文件），
 * 输入数据的键与 DownloadWorker 读取的相同；保存到应用文件目录下请求的文件名。
 */
public class Downloader {
    private static Downloader instance;

    public final Context context;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    public void download(String url) {
        enqueue(new DownloadRequest(url));
    }

    public void enqueue(DownloadRequest request) {
        Data data = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 19), request.url)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 255), new File(context.getFilesDir(), request.getFileName()).getPath())
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 56), request.title)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 148), true)
                .build();
        // Each call enqueues a new one-time request, so asking twice for the same address
        // downloads it twice.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data).build());
    }

    /** 功能：一个下载请求：地址、通知标题与保存的文件名（没有时取地址的最后一段）。 */
    public static class DownloadRequest {
        public final String url;
        public String title;
        public String fileName;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public String getFileName() {
            // A set name wins; otherwise the text after the last slash is used, and an address
            // ending in a slash falls back to its hash code as text, so ".../app.apk" gives
            // app.apk.
            if (!TextUtils.isEmpty(fileName)) {
                return fileName;
            }
            String last = url.substring(url.lastIndexOf('/') + 1);
            return TextUtils.isEmpty(last) ? String.valueOf(url.hashCode()) : last;
        }
    }
}
