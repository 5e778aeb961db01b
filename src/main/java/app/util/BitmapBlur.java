/*
 * Blurs a bitmap by shrinking it to an eighth of its size and scaling it back up with filtering.
 */
package app.util;

import android.graphics.Bitmap;

/** 功能：把图片模糊（先缩小到 1/8 再放大回原尺寸，放大时插值），用作视频封面的背景。 */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        // Math.max keeps each side at one pixel or more, because a bitmap can't have a zero side;
        // for example, 6×400 shrinks to 1×50 instead of 0×50.
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
