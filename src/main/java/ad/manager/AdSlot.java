/*
 * Holds at most one AdInfo for an ad unit and forwards its lifecycle to a single Listener. bindAd
 * attaches only the first ad and marks it bound. loadAd acts once per slot because of the loading
 * flag, while loadAdOnce can bind an ad without reporting a result. release and close unbind the
 * ad, clear the listener and remove the slot from AdManager3, after which notifications go
 * nowhere.
 */
package ad.manager;

import com.iivmzt.csvslr;

public class AdSlot {
    public String adUnitId = "";
    public AdInfo ad = null;
    public Listener listener = null;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int loadIndex = -1;
    /**
     * Set by the first loadAd and never reset here, so later loadAd calls do nothing.
     */
    public boolean loading = false;

    public void destroy() {
        release();
    }

    /**
     * Ignored when an ad is already bound or the given ad is null. Unlike loadAd, it reports no
     * load result and does not set loading.
     */
    public void loadAdOnce(AdInfo ad) {
        if (this.ad == null && ad != null) {
            bindAd(ad);
            Listener current = this.listener;
            if (current != null) {
                current.onLoaded();
            }
        }
    }

    public AdInfo getAd() {
        return this.ad;
    }

    public void notifyEvent(NativeAdInfo callback) {
        Listener current = this.listener;
        if (current != null) {
            current.onEvent(callback);
        }
    }

    public void loadAd(AdInfo ad) {
        if (!this.loading) {
            this.loading = true;
            if (ad != null && this.ad == null) {
                bindAd(ad);
                Listener current = this.listener;
                if (current != null) {
                    current.onLoaded();
                }
            }
            Listener resultListener = this.listener;
            if (resultListener != null) {
                // Reports true whenever an ad is bound, including one bound before this call. For
                // example, after loadAdOnce(a), a call to loadAd(null) still reports success.
                resultListener.onLoadResult(this.ad == null ? false : true);
            }
        }
    }

    public void bindAd(AdInfo ad) {
        if (this.ad == null) {
            this.ad = ad;
            // The ad gets a unit id derived from adUnitId through csvslr, and the raw adUnitId is
            // stored separately.
            ad.setUnitId(getUnitId());
            this.ad.setAdUnitId(this.adUnitId);
            // Bind state 1 marks the ad as attached; release sets it back to 0.
            this.ad.setBindState(1);
        }
    }

    public void show() {
        Listener current = this.listener;
        if (current != null) {
            current.onShow();
        }
    }

    public void notifyError(NativeAdInfo callback) {
        Listener current = this.listener;
        if (current != null) {
            current.onError(callback);
        }
    }

    public void release() {
        AdManager3.getInstance4().removeAdSlot(this);
        AdInfo adInfo = this.ad;
        if (adInfo != null) {
            adInfo.setBindState(0);
        }
        this.ad = null;
        this.listener = null;
    }

    public String getUnitId() {
        return csvslr.ehuJho(this.adUnitId);
    }

    public void notifyLoadFailed() {
        Listener current = this.listener;
        if (current != null) {
            current.onNoFill();
        }
    }

    public void close() {
        Listener current = this.listener;
        if (current != null) {
            current.onClose();
        }
        // onClose is sent before destroy clears the listener; in the reverse order the callback
        // would be lost.
        destroy();
    }

    public void notifyReward() {
        Listener current = this.listener;
        if (current != null) {
            current.onReward();
        }
    }

    public int getLoadIndex() {
        return this.loadIndex;
    }

    public interface Listener {
        void onClose();

        void onError(NativeAdInfo resultCallback);

        void onEvent(NativeAdInfo resultCallback);

        void onLoadResult(boolean success);

        void onLoaded();

        void onNoFill();

        void onReward();

        void onShow();
    }
}
