/*
 * Background task that turns a cached file path into a bitmap for one caller. It looks up the path
 * ImageCache.pathCache holds for val$url and decodes that file. On success it posts a
 * PostBitmapRunnable to the main handler, so onSuccess runs on the main thread. Failures call
 * onFailure directly on the worker thread. The callback gets the decoded bitmap itself, not a
 * copy, and pendingCallbacks is not involved.
 */
package image.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.download.task.DownloadTask;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

import java.io.File;

public class ImageCache$LoadFileTask extends DownloadTask {
    public final ImageCache this$0;
    public final String val$url;
    public final ImageCache.LoadCallback val$callback;

    public ImageCache$LoadFileTask(ImageCache imageCache, String url, ImageCache.LoadCallback callback) {
        super();
        this.this$0 = imageCache;
        this.val$url = url;
        this.val$callback = callback;
    }

    // Decodes the cached file and posts the result to the main thread.
    @Override
    public void doWork() {
        // The path is looked up again here rather than passed in; loadFromFile only checked that
        // it was present at submit time.
        File tmpFile = new File(this$0.pathCache.get(val$url));
        if (tmpFile.exists()) {
            try {
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 125) + this$0.pathCache.get(val$url));
                Bitmap mBitmap = BitmapFactory.decodeFile(this$0.pathCache.get(val$url));
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 134) + (mBitmap == null));
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 247) + mBitmap.getByteCount() + HexDecryptUtils.decrypt(new byte[]{}, 152) + ImageCache.formatSize(mBitmap.getByteCount()));
                if (mBitmap != null) {
                    MainThreadPoster.getMainHandler().post(new ImageCache$LoadFileTask$PostBitmapRunnable(this, mBitmap));
                }
            } catch (Throwable t) {
                // Any throwable while logging or decoding lands here, and this failure callback
                // runs on the worker thread, not the main thread.
                this.val$callback.onFailure(this.val$url, Base64DecryptUtils.decrypt(new byte[]{}, 219));
                t.printStackTrace();
            }
        } else {
            this.val$callback.onFailure(this.val$url, HexDecryptUtils.decrypt(new byte[]{}, 210));
        }
    }
}
