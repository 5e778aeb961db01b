// Stand-in for the mediation ad SDK's splash (not served by any registry): load asks the MiMo network first
// (com.miui.zeus.mimo.sdk.SplashAd, which runs the app's splash code in the config's splash container); when MiMo has
// no ad, it shows one plain full-screen ad there, reports it shown, a click on it as a click, its close button as a skip, and
// dismisses it after the config's timeout (3 s when none is set).
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.View;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public final Activity activity;
    public final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        if (config.container == null) {
            PlainAd.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no splash container"));
                }
            });
            return;
        }
        new SplashAd().loadAndShow(config.container, tagId, new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdRenderFailed() {
                listener.onError(new MMAdError(0, "render failed"));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                PlainAd.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        showPlain(config, listener);
                    }
                });
            }
        });
    }

    public void showPlain(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final boolean[] done = {false};
        final View[] holder = new View[1];
        final View view = PlainAd.fullScreen(config.container.getContext(), tagId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!done[0]) {
                    done[0] = true;
                    config.container.removeView(holder[0]);
                    listener.onAdSkip();
                }
            }
        });
        holder[0] = view;
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                config.container.addView(view, -1, -1);
                listener.onAdShow();
            }
        });
        PlainAd.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    config.container.removeView(view);
                    listener.onAdDismissed();
                }
            }
        }, config.splashAdTimeOut > 0 ? config.splashAdTimeOut : 3000);
    }
}
