package app.download.worker;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：文件下载队列：在后台线程里把请求的地址下载到应用文件目录，完成后记下地址对应的文件路径（paths）。
 */
public class Downloader {
    private static Downloader instance;

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ConcurrentHashMap<String, String> paths = new ConcurrentHashMap<>();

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

    public void enqueue(final DownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getFilesDir(), request.getFileName());
                try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    paths.put(request.url, file.getAbsolutePath());
                } catch (Exception e) {
                    file.delete();
                    e.printStackTrace();
                }
            }
        });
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
            if (!TextUtils.isEmpty(fileName)) {
                return fileName;
            }
            String last = url.substring(url.lastIndexOf('/') + 1);
            return TextUtils.isEmpty(last) ? String.valueOf(url.hashCode()) : last;
        }
    }
}
