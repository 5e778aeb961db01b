// Stand-in for the mediation ad SDK's rewarded video (not served by any registry): showAd lays one plain
// full-screen "video" over the activity and reports it shown; the video ends after VIDEO_MILLIS, which reports
// the video complete and the reward; the close button closes it at any time (before the end: skipped, no reward).
// A MiMo ad shows through MiMo's own reward screen (com.miui.zeus.mimo.sdk.RewardVideoAd), with the same reports.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.mediation.PlainAd;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);

        /**
         * This stub never calls onAdError on either path, while the SDK reports failures to show
         * or play the video through it.
         */
        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    public final String tagId;
    public final MMAdReward reward;
    public final RewardVideoAd mimo;
    public RewardVideoAdInteractionListener listener;
    public View view;
    public boolean completed;

    public MMRewardVideoAd(String tagId, MMAdReward reward, RewardVideoAd mimo) {
        this.tagId = tagId;
        this.reward = reward;
        this.mimo = mimo;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (mimo != null) {
            mimo.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
                @Override
                public void onAdPresent() {
                    listener.onAdShown(MMRewardVideoAd.this);
                }

                @Override
                public void onAdClick() {
                    listener.onAdClicked(MMRewardVideoAd.this);
                }

                @Override
                public void onVideoComplete() {
                    completed = true;
                    listener.onAdVideoComplete(MMRewardVideoAd.this);
                }

                @Override
                public void onReward() {
                    listener.onAdReward(MMRewardVideoAd.this, reward);
                }

                @Override
                public void onAdDismissed() {
                    if (!completed) {
                        listener.onAdVideoSkipped(MMRewardVideoAd.this);
                    }
                    listener.onAdClosed(MMRewardVideoAd.this);
                }
            });
            return;
        }
        view = PlainAd.fullScreen(activity, tagId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!completed) {
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                destroy();
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
        PlainAd.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.getParent() != null) {
                    completed = true;
                    listener.onAdVideoComplete(MMRewardVideoAd.this);
                    listener.onAdReward(MMRewardVideoAd.this, reward);
                }
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        if (mimo != null) {
            mimo.destroy();
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
