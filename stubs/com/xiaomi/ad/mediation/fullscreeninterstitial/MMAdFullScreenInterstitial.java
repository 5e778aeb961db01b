// Stand-in for the mediation ad SDK's full-screen interstitial loader (not served by any registry): load asks the
// MiMo network first (com.miui.zeus.mimo.sdk.InterstitialAd, which runs the app's interstitial code); when MiMo has
// no ad, it fills the request with one plain full-screen ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public final Application application;
    public final String tagId;

    public MMAdFullScreenInterstitial(Application application, String tagId) {
        this.application = application;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final InterstitialAd mimo = new InterstitialAd();
        mimo.loadAd(tagId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                loaded(listener, mimo);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                loaded(listener, null);
            }
        });
    }

    /** Hands the ad (MiMo's, or the plain one when mimo is null) to the listener on the main looper. */
    public void loaded(final FullScreenInterstitialAdListener listener, final InterstitialAd mimo) {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId, mimo));
            }
        });
    }
}
