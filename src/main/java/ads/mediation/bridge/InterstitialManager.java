/*
 * Holds interstitial ads keyed by layout resource and destroys one on request; isEnabled returns
 * true for any arguments.
 */
package ads.mediation.bridge;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.AdInfo;

public class InterstitialManager {

    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();


    public boolean isEnabled(String... params) {
        return true;
    }


    /**
     * The entry is removed before onDestroy, and any exception is swallowed, including one from a
     * missing entry.
     */
    public void destroyAd(AdInfo adInfo) {
        try{
            int layoutRes = adInfo.getLayoutRes();
            MMInterstitialAd ad = ads.get(layoutRes);
            ads.remove(layoutRes);
            ad.onDestroy();
        }catch (Exception e){

        }
    }
}
