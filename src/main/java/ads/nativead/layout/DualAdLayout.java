/*
 * Builds one card per native ad that has an AdOverlayImpl and lays the cards side by side.
 * onAdReady renders each card into this layout and then hands the whole layout to the caller;
 * release frees the cards, detaches the layout and tells the close listener.
 */
package ads.nativead.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager4;
import ads.view.base.NativeAdInteractionListener;
import ads.view.base.OnCloseListener;
import video.ad.overlay.AdOverlay;
import video.ad.overlay.AdOverlayImpl;

import java.util.ArrayList;
import java.util.List;

/** 功能：并排显示两条原生广告（各为一张卡片），整体作为一个广告视图交给调用方。 */
public class DualAdLayout extends LinearLayout implements NativeAdInteractionListener {
    public final List<NativeAdCardView> cards = new ArrayList<>();
    public OnCloseListener closeListener;

    /**
     * The ads come from AdManager4 by the id string; ads whose view is not an AdOverlayImpl are
     * skipped, so there can be fewer than two cards, or none.
     */
    public DualAdLayout(Context context, String adIds) {
        super(context);
        setOrientation(HORIZONTAL);
        List<AdInfo> ads = AdManager4.getManager().getAdIds(adIds);
        if (ads != null) {
            for (AdInfo ad : ads) {
                AdOverlay overlay = AdManager4.getManager().getAdViewFor(ad);
                if (overlay instanceof AdOverlayImpl) {
                    cards.add(new NativeAdCardView(context, (AdOverlayImpl) overlay));
                }
            }
        }
    }

    /**
     * tag ends up as the last card's image, or "" when there are no cards.
     */
    @Override
    public void onAdReady(final AdActionHandler adActionHandler) {
        String tag = "";
        for (NativeAdCardView card : cards) {
            tag = card.getImage();
            card.renderAd(new AdActionHandler() {
                @Override
                public void handleAdAction(View adView, String markVersion) {
                    // The parent check keeps a view that is rendered again from being added twice,
                    // which addView would reject; width 0 with weight 1 gives each card an equal
                    // share.
                    if (adView.getParent() == null) {
                        addView(adView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                    }
                }

                @Override
                public Activity getActivity() {
                    return adActionHandler.getActivity();
                }
            });
        }
        // The layout is handed over even when it has no cards.
        adActionHandler.handleAdAction(this, tag);
    }

    @Override
    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick() {
    }

    /**
     * Cards are released before the views are removed; the close listener runs last, after the
     * layout has left its parent.
     */
    @Override
    public void release() {
        for (NativeAdCardView card : cards) {
            card.release();
        }
        cards.clear();
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
