/*
 * Answers per-placement limit, enable and show checks for interstitials, and records each request
 * by ad id, placement and container id.
 */
package app.callback;

/** 功能：插屏频次控制，存放在 Services.interstitialManager；由宿主提供。 */
public interface InterstitialManager {
    boolean isActive();

    boolean isLimited(String placement);

    void onLoad();

    boolean isReady();

    boolean isEnabled(String placement);

    boolean canShow(boolean sceneAd, String placement, String containerId);

    void reportRequest(int adId, String placement, String containerId);
}
