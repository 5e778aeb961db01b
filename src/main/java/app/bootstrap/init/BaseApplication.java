/*
 * Application subclass that forwards the base-context attach and onCreate callbacks to
 * SdkBootstrap, then starts it with a FeatureConfig holding only the builder defaults.
 */
package app.bootstrap.init;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBootstrap.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBootstrap.onAppCreate(this);
        SdkBootstrap.initWithConfig(this, new FeatureConfig.Builder().build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
