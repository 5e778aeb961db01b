/*
 * Finds the Activity behind a view's context and tells whether an Activity can no longer be used.
 * findActivity may return null, and isActivityUnusable counts null as unusable, so its result can
 * be passed straight in.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** 功能：找到控件所在的 Activity；判断 Activity 是否已不可用（正在结束或已销毁）。 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // Peels off ContextWrapper layers, such as a theme wrapper around an Activity, until an
        // Activity appears; a null view, an application context or a chain that ends in a
        // non-wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityUnusable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
