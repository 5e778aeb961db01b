/*
 * Small stateless helpers that read the screen size class and manifest meta-data and switch an
 * Activity's window to immersive full screen.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;

/** 功能：设备与应用信息的小工具。 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** 功能：屏幕尺寸为大屏（LARGE 及以上，如平板）时返回 true。 */
    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout and compares them: SMALL and NORMAL fall below
        // LARGE, while LARGE and XLARGE pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 功能：读应用 manifest 中的 meta-data 字符串；没有时返回 ""。 */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. A value that isn't a string goes
            // through String.valueOf, so an integer 5 comes back as "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 功能：全屏沉浸：隐藏状态栏与导航栏，滑动边缘时暂时显示。 */
    public static void setImmersiveMode(Activity activity) {
        // The LAYOUT flags let content draw under the bars. The HIDE and FULLSCREEN flags hide the
        // bars, and IMMERSIVE_STICKY brings them back only for a moment on an edge swipe.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
