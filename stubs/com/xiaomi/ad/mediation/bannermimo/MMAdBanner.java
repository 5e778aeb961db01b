// Stand-in for the mediation ad SDK's banner loader (not served by any registry): load asks the MiMo network first
// (com.miui.zeus.mimo.sdk.BannerAd, which runs the app's banner code); when MiMo has no ad, it fills the request
// with one plain banner for the container that the config names.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public final Activity activity;
    public final String tagId;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        if (config.container == null) {
            PlainAd.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no banner container"));
                }
            });
            return;
        }
        final BannerAd mimo = new BannerAd();
        mimo.loadAd(tagId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                loaded(config, listener, mimo);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                loaded(config, listener, null);
            }
        });
    }

    /** Hands the ad (MiMo's, or the plain one when mimo is null) to the listener on the main looper. */
    public void loaded(final MMAdConfig config, final BannerAdListener listener, final BannerAd mimo) {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, tagId, mimo)));
            }
        });
    }
}
