/*
 * Runnable posted to the main handler by its enclosing load task; it passes the decoded bitmap to
 * that task's callback and prints and swallows anything the callback throws.
 */
package image.cache.bitmap;

import android.graphics.Bitmap;

public class ImageCache$LoadFileTask$PostBitmapRunnable implements Runnable {
    public final ImageCache$LoadFileTask this$1;
    public final Bitmap val$mBitmap;

    public ImageCache$LoadFileTask$PostBitmapRunnable(ImageCache$LoadFileTask loadFileTask1, Bitmap bm) {
        this.this$1 = loadFileTask1;
        this.val$mBitmap = bm;
    }

    @Override
    public void run() {
        try {
            this.this$1.val$callback.onSuccess(this$1.val$url, val$mBitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
