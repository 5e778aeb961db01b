/*
 * Lets callers ask whether a banner may show for a placement and container, then place it into a
 * ViewGroup they pass in.
 */
package app.callback;

import android.view.ViewGroup;

/** 功能：信息流广告旁的陪同横幅，存放在 Services.bannerView；由宿主提供。 */
public interface BannerView {
    void onLoad();

    boolean canShowAd(String placement, String containerId, boolean reportable, boolean first, boolean second);

    void showBanner(ViewGroup container, int adId, String placement, String containerId);
}
