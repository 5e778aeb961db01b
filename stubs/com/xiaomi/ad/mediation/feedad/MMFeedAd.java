// Stand-in for the mediation ad SDK's feed (native) ad (not served by any registry): texts made from the slot id,
// a solid-colour logo, and as its media view the plain ad block (as the SDK hands a video ad's player view);
// registerView reports the ad shown and a click on any clickable view as a click. A MiMo ad's media view and
// registration are MiMo's own (com.miui.zeus.mimo.sdk.FeedAd).
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.PlainAd;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long duration);
    }

    public final MMAdConfig config;
    public final String tagId;
    public final FeedAd mimo;
    public boolean destroyed;

    public MMFeedAd(MMAdConfig config, String tagId, FeedAd mimo) {
        this.config = config;
        this.tagId = tagId;
        this.mimo = mimo;
    }

    public String getTitle() {
        return "Title " + tagId;
    }

    public String getDescription() {
        return "Description " + tagId;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Brand " + tagId;
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(""));
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(PlainAd.AD_COLOR);
        return logo;
    }

    public View getVideoView(Activity activity) {
        return mimo != null ? mimo.getAdView() : PlainAd.adView(activity, tagId, null);
    }

    public void registerView(Activity activity, ViewGroup adView, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, final FeedAdVideoListener videoListener) {
        if (mimo != null) {
            // On the MiMo path only start, pause and resume reach videoListener; completion,
            // errors, load and progress never do in this stub, while the SDK reports a video ad's
            // whole playback through it.
            mimo.showAd(activity, container, new FeedAd.FeedInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShown(MMFeedAd.this);
                }

                @Override
                public void onAdClick() {
                    listener.onAdClicked(MMFeedAd.this);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onVideoStart() {
                    videoListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    videoListener.onVideoPause();
                }

                @Override
                public void onVideoResume() {
                    videoListener.onVideoResume();
                }

                @Override
                public void onRenderFail(int code, String message) {
                    listener.onAdError(MMFeedAd.this, new MMAdError(code, message));
                }
            });
            return;
        }
        // Without MiMo, this stub ignores adView and logoParams and never calls videoListener.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFeedAd.this);
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(click);
            }
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        if (mimo != null) {
            mimo.destroy();
        }
        destroyed = true;
    }
}
