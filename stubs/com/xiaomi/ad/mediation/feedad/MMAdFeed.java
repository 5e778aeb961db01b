// Stand-in for the mediation ad SDK's feed (native) loader (not served by any registry): load asks the MiMo network
// first (com.miui.zeus.mimo.sdk.FeedAd, which runs the app's feed code); when MiMo has no ad, it fills the request
// with one plain feed ad made from the request.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public final Activity activity;
    public final String tagId;

    public MMAdFeed(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final FeedAd mimo = new FeedAd();
        mimo.load(tagId, new FeedAd.FeedLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdResourceCached() {
                loaded(config, listener, mimo);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                loaded(config, listener, null);
            }
        });
    }

    /** Hands the ad (MiMo's, or the plain one when mimo is null) to the listener on the main looper. */
    public void loaded(final MMAdConfig config, final FeedAdListener listener, final FeedAd mimo) {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(config, tagId, mimo)));
            }
        });
    }
}
