/*
 * Stand-in for the MiMo ad SDK's reward video ad (the SDK is not served by any registry): its load and show hand on
 * to the app's reward loader (reward.video.ad.RewardVideoAdLoader), which, with the reward screen, reports to the
 * listeners.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import reward.video.ad.RewardVideoAdLoader;

public class RewardVideoAd {
    public final RewardVideoAdLoader loader = new RewardVideoAdLoader();

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        loader.loadAd(tagId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.showAd(activity, listener);
    }

    public void destroy() {
        loader.releaseAdResources();
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onVideoComplete();

        void onReward();

        void onAdDismissed();
    }
}
