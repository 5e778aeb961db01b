/*
 * Runs one HTTP download inside WorkManager and resumes into an existing local file when there is
 * one. startWork reads the job's input Data, passes the values to startDownload, and links
 * OkHttp's asynchronous Callback to the ListenableFuture that WorkManager waits on. startDownload
 * measures any existing file, sends a request that carries that offset, and streams the body into
 * a RandomAccessFile. Along the way it posts ProgressEvent objects on the default EventBus and can
 * drive notifications. The file, call, client, progress and downloadedLength fields are shared by
 * startDownload, its response callback thread and onStopped.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.notification.util.NotificationHelper;
import app.util2.DebugLog;
import app.util2.FileOpener;
import app.util2.SpHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

/**
 * WorkManager builds instances through the two-argument constructor. The public fields carry state
 * from startDownload into the OkHttp callback and into onStopped.
 */
public class DownloadWorker extends ListenableWorker {

    /**
     * Opened in startDownload when the target already exists, otherwise in onResponse. It is
     * closed in the finally block after streaming.
     */
    public RandomAccessFile file;
    /**
     * Highest whole percentage reported so far. A new value is reported only when it is strictly
     * greater, so each percentage is posted at most once per worker.
     */
    public int progress;
    /**
     * Byte length of the existing target file, or 0 when there is none. It is sent in the request
     * header and used as the write offset for a 206 reply.
     */
    public long downloadedLength;
    /**
     * Kept in a field so that onStopped can cancel the request while it is in flight.
     */
    public Call call;
    public OkHttpClient client;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // The completer resolves once: with success after the whole body is written, or with an
        // exception from any failure path routed through this adapter callback.
        return CallbackToFutureAdapter.getFuture(
                completer -> {
                    Callback callback = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Failure is signalled by completing the future exceptionally instead
                            // of by returning Result.failure().
                            completer.setException(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            completer.set(Result.success());
                        }
                    };

                    // Each value is looked up under a key built at runtime by the decrypt helpers.
                    // Absent keys fall back to: no notification, open the file afterwards, both
                    // show flags 1, and task id -1.
                    Data data = getInputData();
                    String downloadUri = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                    String saveDir = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    String appName = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                    boolean enableNotification = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 148), false);

                    String uploadDevName = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 100));

                    boolean openFile = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 36), true);
                    int showNotification = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 3), 1);
                    int showNotificationProgress = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 195), 1);

                    // devKey is the task id on every ProgressEvent, so with the default every
                    // event carries -1.
                    long devKey =  data.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 214), -1L);
                    startDownload(
                            downloadUri, saveDir,
                            devKey,
                            appName,
                            uploadDevName,
                            enableNotification,
                            openFile,
                            showNotification, showNotificationProgress, callback);
                    // CallbackToFutureAdapter uses the returned object only as a debug tag for the
                    // future.
                    return callback;
                }
        );
    }


    /**
     * Returns right after enqueueing the call. The outcome arrives later on OkHttp's thread
     * through the supplied callback.
     */
    public void startDownload(final String downloadUri,
                              final String saveDir,
                              final long devKey,
                              final String appName,
                              final String uploadDevName,
                              final boolean enableNotification,
                              final boolean openFile,
                              final int showNotification,
                              final int showNotificationProgress,
                              Callback callback) {
        // saveDir is concatenated with a decrypted suffix and no separator is inserted here.
        File targetFile = new File(saveDir + Base64DecryptUtils.decrypt(new byte[]{}, 68));

        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 132) + targetFile.getPath());
        // A regular file at the path is opened and its length becomes the resume offset. A
        // directory at that path, or no file at all, starts from 0.
        if (targetFile.exists() && !targetFile.isDirectory()) {
            try {
                this.file = new RandomAccessFile(targetFile, HexDecryptUtils.decrypt(new byte[]{}, 83));
                downloadedLength = this.file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            downloadedLength = 0;
        }

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 103) + downloadedLength);
        // A fresh client is created for each download.
        client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUri);
        // The header value places downloadedLength between two decrypted fragments. For example, a
        // 5000-byte file on disk puts 5000 in the middle.
        String range = HexDecryptUtils.decrypt(new byte[]{}, 47) + downloadedLength + Base64DecryptUtils.decrypt(new byte[]{}, 241);
        builder.addHeader(HexDecryptUtils.decrypt(new byte[]{}, 246), range);

        final Request request = builder.build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {

                // Request-level failures post status 3 with the exception message. This
                // constructor ignores its int argument.
                postEvent(new ProgressEvent(devKey, 3, (int) devKey, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 46) + code);
                // Both 206 and 200 are streamed to disk. Any other code is turned into an
                // IOException below.
                if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                    InputStream is = null;
                    byte[] buf = new byte[2 * 1024];
                    int len;
                    try {
                        // For a 206 reply this is only the length of the remaining bytes, which is
                        // why totalLength adds the local offset.
                        long contentLength = response.body().contentLength();
                        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 248) + contentLength);
                        // The notification appears once the server has answered successfully,
                        // before any bytes are written.
                        reportTask(enableNotification, appName, uploadDevName, showNotification, showNotificationProgress, downloadUri);
                        postEvent(new ProgressEvent(devKey, 0, 0, (int) (contentLength * 1.0F / contentLength * 100.0F)));

                        is = response.body().byteStream();
                        // Opened here only when startDownload found no existing file.
                        if (file == null) {
                            file = new RandomAccessFile(targetFile, HexDecryptUtils.decrypt(new byte[]{}, 108));
                        }
                        // A 200 reply carries the whole resource, so writing restarts at byte 0
                        // over the old content. A 206 reply continues after the bytes already on
                        // disk. Example: 5000 bytes on disk and a 206 with contentLength 3000 give
                        // a totalLength of 8000. After the first 2048-byte read, localLength is
                        // 7048 and i is 88.
                        long localLength = code == HttpURLConnection.HTTP_OK ? 0 : downloadedLength;
                        long totalLength = contentLength + localLength;

                        // 从已下载的位置继续写入，完整响应（200）从头写入
                        file.seek(localLength);
                        while ((len = is.read(buf)) != -1) {
                            localLength += len;
                            file.write(buf, 0, len);
                            int i = (int) (localLength * 1.0F / totalLength * 100.0F);
                            if(i > progress){
                                progress = i;
                                // After each write the pointer equals localLength, because writing
                                // began at the seek offset.
                                long filePointer = file.getFilePointer();
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 120) + i);
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 152) + filePointer);
                            reportProgress(i, downloadUri, enableNotification);
                            postEvent(new ProgressEvent(devKey, 1, i, filePointer));
                        }

                    }

                        // On completion the steps run in order: notification, stored path,
                        // optional open, then a status 2 event, then success on the future.
                        finishDownload(targetFile.getPath(), downloadUri, enableNotification, openFile);
                        postEvent(new ProgressEvent(devKey, 2, targetFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (final IOException e) {
                        postEvent(new ProgressEvent(devKey, 3, (int) devKey, e.getMessage()));
                        callback.onFailure(call, e);

                    } finally {
                        // Errors from closing are swallowed so that they do not replace the result
                        // already reported.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 194) + body.toString());
                    }

                    // The HTTP reason phrase becomes the failure message for both the event and
                    // the future.
                    IOException exception = new IOException(response.message());
                    postEvent(new ProgressEvent(devKey, 3, (int) devKey, exception.getMessage()));
                    callback.onFailure(call, exception);

                }
            }
        });
    }

    /**
     * Records filePath against downloadUri through SpHelper.putString2 under a decrypted key.
     * Notification and file opening only run when their flags are set.
     */
    public final void finishDownload(String filePath, final String downloadUri, final boolean enableNotification, final boolean openFile) {
        File file = new File(filePath);
        if (enableNotification) {
            NotificationHelper.getInstance(getApplicationContext()).completeNotification(file ,downloadUri);
        }
        SpHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 79), downloadUri, filePath);
        if (openFile) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Has no effect when notifications are disabled for this job.
     */
    public final void reportProgress(int progress, String downloadUri, boolean enableNotification) {
        if (enableNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, downloadUri);
        }
    }

    /**
     * Passes both show flags through to NotificationHelper unchanged.
     */
    public final void reportTask(boolean enableNotification, String appName, String uploadDevName, int showNotification, int showNotificationProgress, String downloadUri) {
        if (enableNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(appName, uploadDevName, downloadUri, showNotification, showNotificationProgress);
        }
    }

    /**
     * Called from OkHttp's callback thread, so subscribers receive events off the main thread
     * unless their EventBus thread mode says otherwise.
     */
    public void postEvent(ProgressEvent event) {
        EventBus.getDefault().post(event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 67));
        if (call != null) {
            call.cancel();
        }
    }
}
