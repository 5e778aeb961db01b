/*
 * Forwards a host activity's callbacks into an androidx LifecycleRegistry and into SdkBootstrap
 * hooks, so observers of getLifecycle follow the host's state. onNewIntent and onResume both run
 * handleDeeplink. That method gathers intent extras and URI query parameters into a string map and
 * passes it to SdkFacade only when the intent targets the main activity named by SplashConfig. The
 * host must call these methods in the platform's order, because the registry advances its state on
 * each event.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.AdManager3;
import app.bootstrap.init.SdkBootstrap;
import app.bootstrap.init.StatsReporter;
import app.config.remote.SplashConfig;
import app.util2.DebugLog;

import java.util.HashMap;
import java.util.Set;

public class LifecycleHelper {

    /**
     * Owned per helper and tied to the LifecycleOwner given to the constructor.
     */
    public LifecycleRegistry registry;


    public LifecycleHelper(LifecycleOwner lifecycleOwner) {
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        SdkBootstrap.onActivityStartHook(activity);

        StatsReporter.setLevel(4);

        // handleDeeplink later reads the main activity name from SplashConfig, so onCreate must
        // run before any deeplink handling.
        SplashConfig.getInstance().init(activity);

    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.dispatchNewIntent(activity, intent);

        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 173) + intent);

        handleDeeplink(intent);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);

        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 151));
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        SdkBootstrap.onActivityResumeHook(activity);

        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 86));

        // Re-parses the activity's current intent on every resume, so the same parameters can be
        // handed to SdkFacade more than once.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        SdkBootstrap.onActivityPauseHook(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBootstrap.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDetach() {
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 解析 deeplink
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }


        // component
        ComponentName componentName = intent.getComponent();
        // The check is a substring match on the class name, so any component whose name contains
        // the configured name is accepted.
        if (componentName == null
                || !componentName.getClassName().contains(SplashConfig.getInstance().getMainActivityName())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        Set<String> set = bundle.keySet();
        for (String key : set) {
            DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 174) + key + Base64DecryptUtils.decrypt(new byte[]{}, 255) + bundle.get(key));

            Object value = bundle.get(key);
            // Null-valued extras are skipped, so they never reach the map.
            if (value == null) {
                continue;
            }
            // Values of type String, Long, Integer and Boolean are read through their typed
            // getters. Any other type falls back to String.valueOf.
            if (value instanceof String) {
                params.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                params.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                params.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                params.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }

        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> nameSet = uri.getQueryParameterNames();
            for (String key : nameSet) {
                String value = uri.getQueryParameter(key);
                // Query parameters are added after the extras, so a query key replaces an extra
                // with the same name. A key with no value can store null.
                params.put(key, value);
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 129) + key + Base64DecryptUtils.decrypt(new byte[]{}, 209) + value);
            }
        }

        // An empty map is not passed on, leaving any earlier deeplink params in SdkFacade
        // untouched.
        if (params.size() > 0) {
            SdkFacade.getInstance().setDeeplinkParams(params);
        }
    }

    public void hideAdIfNeeded(boolean hide) {
        int hideAdFlag = SdkFacade.getInstance().getHideAdFlag();

        // Hides the ad only when hide is true and SdkFacade's flag is anything other than 1. For
        // example, hide true with flag 0 hides it, while flag 1 never does.
        if (hide && hideAdFlag != 1) {
            AdManager3.getInstance4().hideAd();
        }
    }

}
