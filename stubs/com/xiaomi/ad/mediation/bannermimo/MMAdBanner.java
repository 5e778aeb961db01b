// Stand-in for the mediation ad SDK's banner loader (not served by any registry): load fills the request with one
// plain banner for the container that the config names.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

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
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (config.container == null) {
                    listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no banner container"));
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, tagId)));
                }
            }
        });
    }
}
