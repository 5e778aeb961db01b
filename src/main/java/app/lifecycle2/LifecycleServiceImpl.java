package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ClickAd;

@ServiceImpl
public class LifecycleServiceImpl implements ClickAd {
    @Override
    public void attachBaseContext(Application app, Context base) {
        LifecycleManager.getInstance().applicationAttachBaseContext(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onAppCreate(Application app) {
        LifecycleManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void prepare() {
        LifecycleManager.getInstance();
    }

    @Override
    public void onInit(Context context) {
        LifecycleManager.getInstance().init();
    }
}
