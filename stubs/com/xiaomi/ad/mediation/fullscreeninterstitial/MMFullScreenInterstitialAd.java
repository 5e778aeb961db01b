// Stand-in for the mediation ad SDK's full-screen interstitial (not served by any registry): showAd lays one plain
// full-screen ad over the activity and reports it shown; a click on it reports a click, its close button closes it.
// A MiMo ad shows through MiMo's own show (com.miui.zeus.mimo.sdk.InterstitialAd).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.PlainAd;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    public final String tagId;
    public FullScreenInterstitialAdInteractionListener listener;
    public final InterstitialAd mimo;
    public View view;

    public MMFullScreenInterstitialAd(String tagId, InterstitialAd mimo) {
        this.tagId = tagId;
        this.mimo = mimo;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (mimo != null) {
            // Neither path ever calls onAdVideoComplete, onAdVideoSkipped or onAdRenderFail in
            // this stub, while the SDK reports a video interstitial's end, skip and render failure
            // through them.
            mimo.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShown(MMFullScreenInterstitialAd.this);
                }

                @Override
                public void onAdClick() {
                    listener.onAdClicked(MMFullScreenInterstitialAd.this);
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            });
            return;
        }
        view = PlainAd.fullScreen(activity, tagId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onDestroy() {
        if (mimo != null) {
            mimo.destroy();
        }
        remove();
    }
}
