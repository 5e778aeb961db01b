/*
 * Looks up the status bar height in pixels for use as a top margin.
 */
package app.util2;

import android.content.Context;

/** 功能：读取系统状态栏高度，作为顶部边距。 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int readDimensionResource(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the framework resource wasn't found, and the result is then 0 pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
