/*
 * Forwards application and activity lifecycle events from AdEventListener to the singleton
 * returned by AdManager3.getInstance4, with one call per event. onInit also triggers a startup
 * report and applies config through AdConfigLoader after the manager's init.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.manager.AdConfigLoader;
import ad.manager.AdManager3;
import app.callback.AdEventListener;

@ServiceImpl
public class LifecycleServiceImpl implements AdEventListener {


    @Override
    public void onActivityDestroyed(Activity activity) {
        AdManager3.getInstance4().destroyActivity(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        AdManager3.getInstance4().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdManager3.getInstance4().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager3.getInstance4().activityOnResume(activity);
    }

    @Override
    public void onPrepare() {
        // Only obtains the instance, so any setup done inside getInstance4 runs at prepare time.
        AdManager3.getInstance4();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager3.getInstance4().applicationOnCreate(application);
    }

    @Override
    public void onInit(Context context) {
        // The order here is the manager's init, then the startup report, then applying the config
        // JSON.
        AdManager3.getInstance4().init();
        AdConfigLoader.getInstance().reportStartup(context);
        AdConfigLoader.getInstance().applyConfigJson();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdManager3.getInstance4().activityOnCreate(activity);
    }
}
