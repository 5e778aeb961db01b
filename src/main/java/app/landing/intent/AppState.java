/*
 * Holds process-wide static state, such as the application context and a Handler bound to the main
 * looper.
 */
package app.landing.intent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppState {
    public static String label;
    public static Context appContext;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference<Activity> activityRef;
    public static boolean enabled;

    public static Handler uiHandler;

    /**
     * Throws IllegalStateException rather than returning null when appContext has not been set.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 71));
    }
}
