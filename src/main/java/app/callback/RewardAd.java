/*
 * Adds a setter so the module can be handed its completion callback.
 */
package app.callback;

import app.sdk.core.event.RewardCallback;

/** 功能：模块准入回调；准入完成后通过 RewardCallback 通知启动其余模块。 */
public interface RewardAd extends AppLifecycleCallback {
    void setRewardCallback(RewardCallback callback);
}
