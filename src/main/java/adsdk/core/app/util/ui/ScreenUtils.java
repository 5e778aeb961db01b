/*
 * Reads the activity's current configuration; any orientation other than landscape, including
 * undefined, counts as portrait.
 */
package adsdk.core.app.util.ui;

import android.app.Activity;
import android.content.res.Configuration;

/** 功能：屏幕方向。 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
