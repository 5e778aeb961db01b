/*
 * Static helpers for UI code: both pixel methods pass a dp value to DensityUtils.dp2px, one taking
 * an int and one a float, and removeView unregisters the view from AdRegistry.
 */
package app.download.event;

import android.content.Context;
import android.view.View;

import app.ui.AdRegistry;
import app.ui.DensityUtils;

/** 功能：dp 换算与移除视图。 */
public final class DpUtils {
    private DpUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int DensityUtils(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static void removeView(View view) {
        AdRegistry.unregister(view);
    }
}
