/*
 * Links the RewardAd service to ModuleManager: onInit starts module loading, and setRewardCallback
 * turns the manager's finish notice into a call to onReward.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.event.RewardCallback;
import app.callback.RewardAd;

@ServiceImpl
public class ModuleServiceImpl implements RewardAd {

    @Override
    public void onInit(Context context) {
        ModuleManager.sharedInstance().init();
    }


    @Override
    public void setRewardCallback(RewardCallback callback) {
        // Replaces any listener set earlier. If the finish has already fired, this listener is not
        // called, because init never reports a second time.
        ModuleManager.sharedInstance().setListener(new ModuleManager.ModuleListener() {
            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onReward();
                }
            }
        });
    }

    @Override
    public void onApplicationCreate(Application application) {

    }
}
