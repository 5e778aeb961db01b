/*
 * Stand-in for the MiMo ad SDK's banner ad (the SDK is not served by any registry): its load and show hand on to the
 * app's banner controller (ad.banner.view.BannerAdController2), which reports to the listeners.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.view.BannerAdController2;

public class BannerAd {
    public final BannerAdController2 controller = new BannerAdController2();

    public void loadAd(String tagId, BannerLoadListener listener) {
        controller.loadAd(tagId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float widthDp, BannerInteractionListener listener) {
        controller.showAd(activity, container, widthDp, listener);
    }

    public void destroy() {
        controller.destroy();
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }
}
