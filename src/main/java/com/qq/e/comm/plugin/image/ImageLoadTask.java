/*
 * Loads an image for a URL on a worker thread and passes the result to an ImageView and an
 * optional LoadCallback. run checks a small in-memory bitmap cache first, then a file in the
 * plugin cache directory, and downloads only when that file is missing or cannot be decoded. Tasks
 * for the same URL coordinate through loadingLocks: the downloading task holds the lock object,
 * and other tasks wait on it before doing their own checks. Results and errors reach the callback
 * on the UI thread unless directCallback is set and the callback is non-null.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.widget.MovieView;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.LoadConfig;
import com.qq.e.comm.plugin.net.task.DownloadTask;
import com.qq.ads.comm.plugin.util.BitmapUtils2;
import com.qq.ads.comm.plugin.util.CacheFileUtils;
import app.util2.MainThreadUtils;
import com.yh.qhdzz.mig.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Every download uses this config, with both connect and read timeouts set to 10000.
     */
    public static final LoadConfig requestConfig = new LoadConfig.Builder().setFlag(false).setConnectTimeout(10000).setReadTimeout(10000).build();
    public final LoadCallback callback;
    public final File cacheFile;
    public final boolean directCallback;
    public final WeakReference<ImageView> viewRef;
    public final boolean skipDecode;
    public final String url;
    /**
     * Because it is static, all tasks share it. LruCache counts each entry as one by default, so
     * it holds at most five entries. The SoftReference lets the garbage collector reclaim a bitmap
     * even while its entry is still listed.
     */
    public static final LruCache<String, SoftReference<Bitmap>> memoryCache = new LruCache<String, SoftReference<Bitmap>>(5);

    /**
     * The placeholder bitmap is shown before loading starts. The cache file name is derived from
     * the URL, so every task for that URL reads and writes the same file.
     */
    public ImageLoadTask(String url, ImageView imageView, LoadCallback loadCallback, boolean skipDecode, boolean directCallback, Bitmap bitmap) {
        this.url = url;
        showBitmap(imageView, bitmap);
        this.viewRef = new WeakReference<>(imageView);
        this.callback = loadCallback;
        this.cacheFile = new File(CacheFileUtils.getPluginCacheDir(), CacheFileUtils.encodeFileName(url));
        this.skipDecode = skipDecode;
        this.directCallback = directCallback;
    }

    @Override
    public void run() {
        // Waiting first lets a task that arrives during another task's download pick up the new
        // file or memory entry instead of downloading again.
        waitForLock();
        if (!this.skipDecode) {
            Bitmap bitmap = getFromMemory();
            if (bitmap != null) {
                deliver(new DecodedImage(bitmap), true);
                return;
            }
        }
        // The download is reached when the file is missing, or when tryLoad(true) returned false
        // after deleting a cached file it could not decode.
        if (!this.cacheFile.exists() || !tryLoad(true)) {
            // One lock per URL so that concurrent tasks for the same image wait for a single download
            Object lock = new Object();
            // putIfAbsent makes racing tasks share one lock object, so a task that lost the race
            // synchronizes on the winner's object instead of its own.
            Object previous = loadingLocks.putIfAbsent(this.url, lock);
            if (previous != null) {
                lock = previous;
            }
            synchronized (lock) {
                try {
                    download();
                    // fromCache is false here, so a decode failure reports error 102 instead of
                    // deleting the new file.
                    tryLoad(false);
                } catch (DownloadException e) {
                    notifyError(e.getErrorCode(), e);
                } finally {
                    // The entry is removed before notifyAll, so woken waiters find no lock and
                    // carry on.
                    loadingLocks.remove(this.url);
                    lock.notifyAll();
                }
            }
        }
    }

    // Waits (at most 5 seconds) while another task is downloading the same URL
    private void waitForLock() {
        Object lock = loadingLocks.get(this.url);
        if (lock != null) {
            synchronized (lock) {
                // This is checked again under the monitor. If the downloader already removed the
                // entry and notified, waiting now would last the full timeout with no notify
                // coming.
                Object currentLock = loadingLocks.get(this.url);
                if (currentLock != null) {
                    try {
                        currentLock.wait(5000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            // The tag under R.style.crs records which URL the view currently shows. The
            // placeholder is set only when that URL changes, so a view already bound to this URL
            // keeps its image.
            Object tag = imageView.getTag(R.style.crs);
            if (tag == null || !tag.equals(this.url)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.style.crs, this.url);
            }
        }
    }

    // Returns false only when a cached file could not be decoded and was deleted
    private boolean tryLoad(boolean fromCache) {
        // With no decoding, an empty DecodedImage is delivered, and the callback receives only the
        // cache file.
        if (this.skipDecode) {
            deliver(new DecodedImage(), fromCache);
            return true;
        }
        try {
            DecodedImage decodeFile = decodeFile();
            if (decodeFile != null) {
                deliver(decodeFile, fromCache);
                return true;
            } else if (fromCache) {
                this.cacheFile.delete();
                return false;
            } else {
                notifyError(102, new Exception("DecodeFailed"));
                return true;
            }
        } catch (OutOfMemoryError e) {
            notifyError(101, new Exception(e));
        } catch (Exception e) {
            notifyError(102, new Exception("DecodeFailed"));
        }
        return true;
    }

    private DecodedImage decodeFile() throws OutOfMemoryError {
        // A file that parses as a Movie is returned as one and is never put into the memory cache.
        Movie decodeMovie = BitmapUtils2.decodeMovie(this.cacheFile);
        if (decodeMovie != null) {
            return new DecodedImage(decodeMovie);
        }
        Bitmap decodeFileScaled = BitmapUtils2.decodeFileScaled(this.cacheFile, this.viewRef.get());
        if (decodeFileScaled == null) {
            return null;
        }
        // The key uses the same view size that the scaled decode was based on.
        memoryCache.put(buildMemoryKey(), new SoftReference<>(decodeFileScaled));
        return new DecodedImage(decodeFileScaled);
    }

    private void download() throws DownloadException {
        DownloadTask downloadTask = new DownloadTask(this.url, this.cacheFile, 1, requestConfig);
        // Each download attempt is reported, carrying 1 when skipDecode is set and 0 otherwise.
        ReportSender.report(1402201, null, Integer.valueOf(this.skipDecode ? 1 : 0));
        if (!downloadTask.execute()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put("", this.url);
            ReportSender.reportWithParams(1402202, null, Integer.valueOf(downloadTask.getErrorCode()), reportParams);
            throw new DownloadException(downloadTask.getErrorCode(), downloadTask.getErrorMessage());
        }
    }

    private void deliver(final DecodedImage decodedImage, final boolean fromCache) {
        // The direct path runs on the loading thread and never updates the ImageView; only the
        // callback sees the result.
        if (!this.directCallback || this.callback == null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The weak reference may be cleared by the time this runs. showResult skips a
                    // null view, and the callback then receives null.
                    ImageView imageView = ImageLoadTask.this.viewRef.get();
                    ImageLoadTask.this.showResult(imageView, decodedImage);
                    if (ImageLoadTask.this.callback != null) {
                        ImageLoadTask.this.callback.onLoaded(ImageLoadTask.this.url, imageView, ImageLoadTask.this.buildOptions(decodedImage, fromCache));
                    }
                }
            });
            return;
        }
        LoadOptions buildOptions = buildOptions(decodedImage, fromCache);
        ImageView imageView = this.viewRef.get();
        this.callback.onLoaded(this.url, imageView, buildOptions);
    }

    private LoadOptions buildOptions(DecodedImage decodedImage, boolean fromCache) {
        return new LoadOptions.Builder().setMovie(decodedImage.getMovie()).setBitmap(decodedImage.getBitmap()).setFromCache(fromCache).setFile(this.cacheFile).build();
    }

    private void showResult(ImageView imageView, DecodedImage decodedImage) {
        if (imageView == null) {
            return;
        } else if (!decodedImage.isMovie() || !(imageView instanceof MovieView)) {
            if (decodedImage.getBitmap() != null) {
                Object tag = imageView.getTag(R.style.crs);
                // If the view has been rebound to another URL since the task started, the late
                // bitmap is dropped so it does not overwrite the newer image.
                if (tag != null && tag.equals(this.url)) {
                    imageView.setImageBitmap(decodedImage.getBitmap());
                }
            }
        } else {
            ((MovieView) imageView).setMovie(decodedImage.getMovie());
        }
    }

    private void notifyError(final int errorCode, final Exception exception) {
        if (!this.directCallback || this.callback == null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ImageLoadTask.this.callback != null) {
                        ImageLoadTask.this.callback.onFailed(ImageLoadTask.this.url, errorCode, exception);
                    }
                }
            });
        } else {
            this.callback.onFailed(this.url, errorCode, exception);
        }
    }

    private String buildMemoryKey() {
        // For example, url a.png with a target size of 200 by 100 gives the key a.png_200_100, so
        // one URL shown at two sizes takes two entries.
        BitmapUtils2.ImageSize computeTargetSize = BitmapUtils2.computeTargetSize(this.viewRef.get(), 0, 0);
        StringBuilder sb = new StringBuilder();
        sb.append(this.url);
        sb.append("_");
        sb.append(computeTargetSize.getWidth());
        sb.append("_");
        sb.append(computeTargetSize.getHeight());
        return sb.toString();
    }

    private Bitmap getFromMemory() {
        String buildMemoryKey = buildMemoryKey();
        SoftReference<Bitmap> softReference = memoryCache.get(buildMemoryKey);
        Bitmap bitmap = null;
        if (softReference != null) {
            bitmap = softReference.get();
        }
        // An entry whose bitmap was reclaimed or recycled is evicted, and the caller falls back to
        // the file.
        if (bitmap == null || bitmap.isRecycled()) {
            memoryCache.remove(buildMemoryKey);
        } else {
            return bitmap;
        }
        return null;
    }

    /**
     * An entry exists only while a download for that URL is running. Its value is the monitor that
     * waiting tasks block on.
     */
    public final static ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<String, Object>();
}
