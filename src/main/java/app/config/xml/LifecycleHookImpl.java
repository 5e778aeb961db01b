/*
 * Hands each lifecycle callback of ActivityResultIntentListener straight to the object returned by
 * PaySdkManager.getSdkManager(), passing every argument through unchanged. It keeps no state of
 * its own, so the order in which the host fires these callbacks is the order in which the manager
 * receives them.
 */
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
        PaySdkManager.getSdkManager().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        PaySdkManager.getSdkManager().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PaySdkManager.getSdkManager().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PaySdkManager.getSdkManager().activityOnResume(activity);
    }

    @Override
    public void onPrepare() {
        // Only fetches the manager and ignores the result, so the only effect is whatever
        // getSdkManager itself does when it is called.
        PaySdkManager.getSdkManager();
    }

    @Override
    public void onApplicationCreate(Application application) {
        PaySdkManager.getSdkManager().applicationOnCreate(application);
    }

    @Override
    public void onInit(Context context) {
        PaySdkManager.getSdkManager().init(context);
    }

    @Override
    public void onIntent(Intent intent) {
        PaySdkManager.getSdkManager().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PaySdkManager.getSdkManager().activityOnCreate(activity);
    }
}
