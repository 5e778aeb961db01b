/*
 * Adapts the ClickAd callbacks to the LifecycleManager singleton, forwarding each application and
 * activity event to the matching method. onPrepare only obtains the instance so that it exists
 * early. onInit starts plugin initialization. In onAttachBaseContext the base Context is unused
 * and the Application is passed on.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ClickAd;

@ServiceImpl
public class LifecycleServiceImpl implements ClickAd {
    @Override
    public void onAttachBaseContext(Application app, Context base) {
        LifecycleManager.getInstance().applicationAttachBaseContext(app);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        LifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application app) {
        LifecycleManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onPrepare() {
        LifecycleManager.getInstance();
    }

    @Override
    public void onInit(Context context) {
        LifecycleManager.getInstance().init();
    }
}
