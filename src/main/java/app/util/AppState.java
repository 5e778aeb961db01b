/*
 * Holds process-wide static state: the application context, a generated UUID, a lazily created
 * background Handler, the main-thread Handler and three flags. init must run before
 * getWorkHandler, getContext or getApplication, because each calls checkInitialized, which throws
 * IllegalStateException while appContext is null. Changing tracking or debug mode also pushes the
 * new value to BroadcastHelper, and debug mode additionally to AppLog and LandingPageSDK.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import ad.sdk.init.InitTaskRunner;
import app.analytics.BroadcastHelper;
import app.collect.info.DeviceInfo;

import java.util.UUID;

public final class AppState {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Context appContext;
    public static Handler workHandler;

    public static boolean trackingEnabled;
    public static boolean debugMode;

    public static boolean featureEnabled = true;

    public static String uuid;


    public static String getUuid() {
        return uuid;
    }

    /**
     * Only the first call with appContext unset stores a context, and an existing UUID is kept,
     * but InitTaskRunner.initAll runs again on every call whenever appContext is an Application.
     */
    public static void init(Context context) {
        if (appContext == null) {
            if (context instanceof Application) {
                appContext = context;
            } else {
                // A context that is not an Application is passed to DeviceInfo.getAppContext, and
                // that result is stored instead.
                appContext = DeviceInfo.getAppContext(context);
            }
        }
        // Nothing here persists the UUID, so it is regenerated whenever the static field is empty,
        // such as in a fresh process.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        if (appContext instanceof Application) {
            InitTaskRunner.initAll((Application) appContext);
        }
    }


    public static Handler getWorkHandler() {
        checkInitialized();
        // Double-checked locking creates the HandlerThread once; the thread name joins a string
        // from Base64DecryptUtils with the package name.
        if (workHandler == null) {
            synchronized (AppState.class) {
                if (workHandler == null) {
                    String name = Base64DecryptUtils.decrypt(new byte[]{}, 62) + appContext.getPackageName();
                    HandlerThread handlerThread = new HandlerThread(name);
                    // A newly constructed HandlerThread is not yet alive, so start runs here, and
                    // getLooper then blocks until that thread's Looper exists.
                    if (!handlerThread.isAlive()) {
                        handlerThread.start();
                    }
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }


    public static Context getContext() {
        checkInitialized();
        return appContext;
    }

    public static Application getApplication() {
        checkInitialized();
        if (appContext instanceof Application) {
            return (Application) appContext;
        }
        // Falls back to the application context, which the cast requires to be an Application.
        return (Application) appContext.getApplicationContext();
    }


    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
        // The field is updated before the broadcast is sent, so receivers that read
        // isTrackingEnabled see the new value.
        BroadcastHelper.sendToggleBroadcast(enabled);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setFeatureEnabled(boolean featureEnabled) {
        AppState.featureEnabled = featureEnabled;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 101));
        }
    }

    public static void setDebugMode(boolean debugMode) {
        // The same flag goes to the logger, a reverse-toggle broadcast and the landing-page SDK,
        // in that order.
        AppState.debugMode = debugMode;
        AppLog.setDebugEnabled(debugMode);
        BroadcastHelper.sendReverseToggleBroadcast(debugMode);
        LandingPageSDK.setDebugOn(debugMode);
    }
}
