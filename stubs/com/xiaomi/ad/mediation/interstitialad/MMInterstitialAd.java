// Stand-in for the mediation ad SDK's interstitial ad (not served by any registry): only destroyed here.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
