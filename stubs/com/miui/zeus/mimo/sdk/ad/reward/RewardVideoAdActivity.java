/*
 * Stand-in for the MiMo ad SDK's reward video screen (the SDK is not served by any registry). It plays no video: it
 * shows a plain panel with the ad's summary and a "Close" button, for the ad whose id is the intent's long extra
 * (the ad from misadex...AdInfoStore, the listener from reward.video.ad.RewardVideoManager). Shown, it tells the
 * listener the ad is present and, the video having no length here, that it ended and the reward is earned; "Close"
 * dismisses it.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import misadex.sdk.internal.common.core.cache.AdInfoStore;
import reward.video.ad.RewardVideoManager;

public class RewardVideoAdActivity extends Activity {
    public long adId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof Long) adId = extras.getLong(key);
            }
        }
        BaseAdInfo ad = AdInfoStore.get(adId);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.BLACK);
        TextView summary = new TextView(this);
        summary.setTextColor(Color.WHITE);
        summary.setText(ad == null ? "" : ad.getSummary());
        panel.addView(summary);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardVideoAd.RewardVideoInteractionListener listener = RewardVideoManager.getInstance().getListener(adId);
                if (listener != null) listener.onAdDismissed();
                finish();
            }
        });
        panel.addView(close);
        setContentView(panel);
        RewardVideoAd.RewardVideoInteractionListener listener = RewardVideoManager.getInstance().getListener(adId);
        if (listener != null) {
            listener.onAdPresent();
            listener.onVideoComplete();
            listener.onReward();
        }
    }
}
