/*
 * Every hook has an empty default body, so an implementation overrides only the stages it needs;
 * the interface itself does not enforce any call order.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 功能：SdkBootstrap 分发给各模块的应用与 Activity 生命周期回调；模块只实现自己关心的阶段。
 */
public interface AppLifecycleCallback {
    default void onPrepare() {
    }

    default void onAttachBaseContext(Application application, Context base) {
    }

    default void onApplicationCreate(Application application) {
    }

    default void onInit(Context context) {
    }

    default void onActivityCreated(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
