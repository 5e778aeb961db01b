package app.util2;

import android.content.Context;
import android.content.res.Configuration;

/** 功能：设备与应用信息的小工具。 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** 功能：屏幕尺寸为大屏（LARGE 及以上，如平板）时返回 true。 */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
