package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ActivityResultIntentListener;

@ServiceImpl
public class LifecycleHookImpl implements ActivityResultIntentListener {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleDelegate.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        LifecycleDelegate.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleDelegate.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleDelegate.getInstance().activityOnResume(activity);
    }

    @Override
    public void prepareInstance() {
        LifecycleDelegate.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleDelegate.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        LifecycleDelegate.getInstance().init(context);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        LifecycleDelegate.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleDelegate.getInstance().activityOnCreate(activity);
    }
}
