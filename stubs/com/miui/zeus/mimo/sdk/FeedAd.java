/*
 * Stand-in for the MiMo ad SDK's feed ad (the SDK is not served by any registry): its load, view, show, mute and
 * destroy hand on to the app's feed loader (ad.feed.loader.FeedAdLoader), which reports to the listeners.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.feed.loader.FeedAdLoader;

public class FeedAd {
    public final FeedAdLoader loader = new FeedAdLoader();

    public void load(String tagId, FeedLoadListener listener) {
        loader.loadAd(tagId, listener);
    }

    public View getAdView() {
        return loader.getAdView();
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.showAd(activity, container, listener);
    }

    public void setMute(boolean mute) {
        loader.setMuted(mute);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int code, String message);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onRenderFail(int code, String message);
    }
}
