/*
 * Thin wrapper that passes loading, preloading and callback reattachment to the SplashAdLoader
 * singleton, and handles pause and release on the AdInfo itself.
 */
package ads.mediation.bridge;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager3;

public class BannerController {

    public void loadBanner( AdInfo info, AdActionHandler a){
        SplashAdLoader.getInstance().loadWithActivity(info, a);
    }

    public void release(AdInfo info){
        if(info != null) {
            info.markEnded();
            // Marks the info ended, then reports its slot as shown to AdManager3. A null info does
            // nothing.
            AdManager3.getInstance4().markShown(info.getSlotId());
        }
    }

    public void pause( AdInfo info){
        info.pauseAd();
    }

    public void resume( AdInfo info){
        SplashAdLoader.getInstance().setCallback(info);
    }

    public boolean isAvailable(String... a){

        return true;
    }

    public void preload(AdInfo info) {
        SplashAdLoader.getInstance().load(info);
    }
}
