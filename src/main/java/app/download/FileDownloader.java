/*
 * Downloads URLs into local files on a pool of four worker threads. download drops URLs that are
 * already pending, Wi-Fi-only requests made off Wi-Fi, and empty target paths. It then records the
 * URL in a synchronized pending set and queues a DownloadTask. Each task fetches the URL with a
 * fixed timeout and streams the body into the file. It then takes the URL out of the pending set
 * and reports success or failure through the base class listener methods, using status code -1 for
 * every failure.
 */
package app.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.NetworkUtils;
import app.net.http.HttpClient;
import app.net.http.HttpResponse;
import app.stream.StreamUtils;
import app.util.AppLog;
import app.util.TimeUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends DownloaderBase {
    /**
     * Three times TimeUtils.ONE_MINUTE_MS; every task passes it to HttpClient.execute as the
     * request timeout.
     */
    public static final int TIMEOUT_MS = TimeUtils.ONE_MINUTE_MS * 3;
    public Context appContext;
    public ExecutorService executor;
    /**
     * Holds URLs that are queued or in flight, so download can drop duplicates; each task removes
     * its own URL when it finishes.
     */
    public Set<String> pendingUrls;

    public class DownloadTask implements Runnable {
        public String filePath;
        public boolean notifyListener;
        public String url;

        public DownloadTask(String url, String filePath, boolean notifyListener) {
            this.url = url;
            this.filePath = filePath;
            this.notifyListener = notifyListener;
        }

        @Override
        public void run() {
            HttpResponse response = new HttpClient().execute(HttpRequest.a(this.url), FileDownloader.TIMEOUT_MS);
            if (response != null && response.isSuccess()) {
                InputStream content = response.getContent();
                if (content != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        // On API 26 and above, java.nio Files.copy streams the body and overwrites
                        // any existing file; older releases copy in a manual loop.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Files.copy(content, Paths.get(this.filePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8192];
                            fileOutputStream = new FileOutputStream(this.filePath);
                            while (true) {
                                int read = content.read(buffer, 0, 1024);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 70), Base64DecryptUtils.decrypt(new byte[0], 153) + e.getMessage() + HexDecryptUtils.decrypt(new byte[0], 17) + this.url);
                        // Any exception while writing reports failure with -1. The finally block
                        // still closes both streams and removes the URL before this return
                        // completes.
                        notifyFailed(this.url, -1);
                        return;
                    } finally {
                        StreamUtils.closeQuietly(fileOutputStream);
                        StreamUtils.closeQuietly(content);
                        // This runs on both success and failure, so once the body has been handled
                        // the URL leaves the pending set and can be requested again.
                        if (getPendingUrls(FileDownloader.this) != null && !getPendingUrls(FileDownloader.this).isEmpty()) {
                            getPendingUrls(FileDownloader.this).remove(this.url);
                        }
                    }
                }
                // Reached after a successful copy; the caller's notifyListener flag is passed
                // through unchanged.
                FileDownloader.this.notifySuccess(this.url, this.notifyListener);
                return;
            }
            // This failure path covers a missing response or a non-success status; the branches
            // differ only in what they log.
            if (response == null) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 219), HexDecryptUtils.decrypt(new byte[0], 203));
            } else {
                if (TextUtils.isEmpty(response.getStatusMessage())) {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 212), HexDecryptUtils.decrypt(new byte[0], 19) + response.getStatusCode() + Base64DecryptUtils.decrypt(new byte[0], 255) + this.url);
                } else {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 196), Base64DecryptUtils.decrypt(new byte[0], 69) + response.getStatusCode() + Base64DecryptUtils.decrypt(new byte[0], 240) + response.getStatusMessage() + HexDecryptUtils.decrypt(new byte[0], 101) + this.url);
                }
            }
            // Freeing the URL here lets a later download call retry it.
            getPendingUrls(FileDownloader.this).remove(this.url);
            FileDownloader.this.notifyFailed(this.url, -1);
        }
    }

    public FileDownloader(Context context) {
        this.appContext = context.getApplicationContext();
        // Up to four downloads run at once; further tasks wait in the executor's queue.
        this.executor = Executors.newFixedThreadPool(4);
        // Synchronized because download adds URLs on the caller's thread while tasks remove them
        // on worker threads.
        this.pendingUrls = Collections.synchronizedSet(new HashSet());
    }

    /**
     * Static accessor that the inner task uses to reach the outer instance's pending set.
     */
    public static Set getPendingUrls(FileDownloader fileDownloader) {
        return fileDownloader.pendingUrls;
    }

    @Override
    public void download(String url, String filePath, boolean notifyListener, boolean wifiOnly) {
        // Skip URLs already queued, and Wi-Fi-only downloads while not on Wi-Fi.
        if (this.pendingUrls.contains(url) || (wifiOnly && !NetworkUtils.isWifi(this.appContext))) {
            return;
        }
        // An empty path returns before the URL is recorded, so the URL stays eligible for a later
        // call.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The URL is marked before the task is queued, so a second call for the same URL is
        // dropped even before the first task starts.
        this.pendingUrls.add(url);
        this.executor.execute(new DownloadTask(url, filePath, notifyListener));
    }
}
