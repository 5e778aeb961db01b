/*
 * Stand-in for the MiMo ad SDK's splash ad (the SDK is not served by any registry): loadAndShow hands on to the app's
 * splash loader (ad.splash.controller.SplashAdLoader), which reports to the listener.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ad.splash.controller.SplashAdLoader;

public class SplashAd {
    public final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String tagId, SplashAdListener listener) {
        loader.requestAd(container, tagId, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed();

        void onAdLoadFailed(int code, String message);
    }
}
