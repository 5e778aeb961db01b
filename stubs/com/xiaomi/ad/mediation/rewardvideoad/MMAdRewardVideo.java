// Stand-in for the mediation ad SDK's rewarded-video loader (not served by any registry): load asks the MiMo network
// first (com.miui.zeus.mimo.sdk.RewardVideoAd, which runs the app's reward code); when MiMo has no ad, it fills the
// request with one plain rewarded video. Either carries the config's reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public final Application application;
    public final String tagId;

    public MMAdRewardVideo(Application application, String tagId) {
        this.application = application;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        final MMAdReward reward = new MMAdReward(config.rewardName, config.rewardCount);
        final RewardVideoAd mimo = new RewardVideoAd();
        mimo.loadAd(tagId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                loaded(reward, listener, mimo);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                loaded(reward, listener, null);
            }
        });
    }

    /** Hands the ad (MiMo's, or the plain one when mimo is null) to the listener on the main looper. */
    public void loaded(final MMAdReward reward, final RewardVideoAdListener listener, final RewardVideoAd mimo) {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(tagId, reward, mimo));
            }
        });
    }
}
