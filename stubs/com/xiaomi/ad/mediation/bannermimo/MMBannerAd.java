// Stand-in for the mediation ad SDK's banner (not served by any registry): a MiMo banner shows through MiMo's own
// showAd; else show puts a plain banner into the config's container and reports it shown; a click on it reports a
// click.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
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
    public final BannerAd mimo;

    public MMBannerAd(MMAdConfig config, String tagId, BannerAd mimo) {
        this.config = config;
        this.tagId = tagId;
        this.mimo = mimo;
    }

    public void show(final AdBannerActionListener listener) {
        if (mimo != null) {
            float widthDp = config.viewWidth / config.container.getResources().getDisplayMetrics().density;
            mimo.showAd(config.activity, config.container, widthDp, new BannerAd.BannerInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    listener.onAdDismissed();
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail(int code, String message) {
                    listener.onAdRenderFail(code, message);
                }
            });
            return;
        }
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
