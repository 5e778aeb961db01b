/*
 * Converts density-independent pixels to physical pixels using the screen density, and lazily
 * creates one shared set of bitmap decode options that every later call returns.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    public static BitmapFactory.Options decodeOptions;

    public static BitmapFactory.Options getDecodeOptions() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // Only up to KitKat, each decoded bitmap is halved in width and height.
                decodeOptions.inSampleSize = 2;
            }
        }
        return decodeOptions;
    }
}
