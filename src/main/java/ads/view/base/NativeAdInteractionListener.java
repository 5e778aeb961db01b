/*
 * Callbacks for a native ad view: ready, close listener, click and release.
 */
package ads.view.base;

import ad.manager.AdActionHandler;

public interface NativeAdInteractionListener {
    void onAdReady(AdActionHandler adActionHandler);

    void setOnCloseListener(OnCloseListener closeListener);

    void onClick();

    void release();
}
