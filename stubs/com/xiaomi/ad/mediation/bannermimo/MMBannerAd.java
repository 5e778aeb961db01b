// Stand-in for the mediation ad SDK's banner (not served by any registry): show puts a plain banner into the
// config's container and reports it shown; a click on it reports a click.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlainAd;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdClicked();
    }

    public final MMAdConfig config;
    public final String tagId;

    public MMBannerAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void show(final AdBannerActionListener listener) {
        View view = PlainAd.adView(config.container.getContext(), tagId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        int height = config.viewHeight > 0 ? config.viewHeight : -2;
        config.container.addView(view, new FrameLayout.LayoutParams(-1, height));
        listener.onAdShow();
    }
}
