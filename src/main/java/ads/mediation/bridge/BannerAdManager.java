/*
 * Loads and shows banner ads through the MMAdBanner mediation SDK, keeping three tables keyed by
 * ad id: the banner objects, their container layouts and pending request records. scheduleLoad
 * posts loadAd to the main thread after delayMillis. loadAd builds a bottom-centred container,
 * hands it to the AdActionHandler, sizes the view from adWidth and starts the load. The load
 * listener passes the first returned ad to showAd. When that ad appears, each matching request
 * goes through addRequest, which clears every stored banner and layout, and then the request table
 * is emptied.
 */
package ads.mediation.bridge;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import app.report2.AdInfoReporter;
import app.bootstrap.init.SdkHost;
import app.ui.AdRegistry;
import app.ui.DensityUtils;
import app.util2.DebugLog;
import app.util2.DeviceInfoUtils;
import app.util2.IntPair;
import app.util2.MainThreadPoster;

import java.util.List;

public class BannerAdManager {

    /**
     * Banner width in the units DensityUtils.toPixels converts from. It is zero until
     * updateAdWidth sets it to the smaller screen dimension, and loadAd reads it for the view
     * width.
     */
    public int adWidth;
    /**
     * Holds one MMAdBanner per ad id. loadAd adds them; clearBanners, addRequest and removeRequest
     * remove them.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Holds the container layout per ad id. Entries leave only through clearBanners or
     * removeRequest, and both also unregister the layout from AdRegistry.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Holds request records gathered by addRequest. onAdShow in showAd walks them and then clears
     * the whole table.
     */
    public SparseArray<AdInfo> requests = new SparseArray<>();
    /**
     * Delay scheduleLoad waits before calling loadAd; zero posts it with no delay.
     */
    public int delayMillis = 0;

    /**
     * Builds the container and config, starts the SDK load and records the banner and layout under
     * info's ad id; the result arrives later through the listener. With no activity from the
     * handler, it reports a status and returns without storing anything.
     */
    public void loadAd(AdInfo info, AdActionHandler f){
        Activity activity = f.getActivity();

        if(activity == null) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 11));
            info.reportStatus(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 51), "", "" );
            return;
        }
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 125));

        MMAdConfig mmAdConfig = new MMAdConfig();

        // The container fills the parent's width, wraps its content height and sits at the bottom
        // centre. It is handed to the handler before the load, so it is already in place when the
        // SDK renders into it.
        FrameLayout bannerAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerAdContainer.setLayoutParams(rllp);

        f.handleAdAction( bannerAdContainer, HexDecryptUtils.decrypt(new byte[]{}, 77) );

        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 100;

        mmAdConfig.viewWidth = DensityUtils.toPixels(activity, adWidth );
        // Height keeps a 54:360 ratio to the width, with integer division truncating. For example,
        // 1080 px wide gives 1080*54/360 = 162 px.
        mmAdConfig.viewHeight = mmAdConfig.viewWidth * 54 / 360;

        mmAdConfig.setBannerContainer(bannerAdContainer);
        mmAdConfig.setBannerActivity(activity);


        MMAdBanner bannerAd = new MMAdBanner(activity, info.getPlacementId());
        // onCreate is called on the banner before load is started.
        bannerAd.onCreate();
        bannerAd.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Joins errorCode, externalErrorCode and errorMessage with separator strings for
                // the log. The status report below passes errorCode on its own as its third
                // argument.
                String ss = HexDecryptUtils.decrypt(new byte[]{}, 164)+ error.errorCode+ Base64DecryptUtils.decrypt(new byte[]{}, 182)+error.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 242)+error.errorMessage;

                DebugLog.d( Base64DecryptUtils.decrypt(new byte[]{}, 208), ss);

                info.reportStatus(Base64DecryptUtils.decrypt(new byte[]{}, 73), "", error.errorCode+"", HexDecryptUtils.decrypt(new byte[]{}, 237)+error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 211)+error.errorMessage );
            }
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {



                // The ad is marked loaded before the state check, so this happens even when the
                // result is then dropped.
                info.markLoaded();


                // Only an ad still in STATE_LOADING is shown. In any other state a status is
                // reported and the returned ads are discarded.
                if( info.getState() == AdInfo.STATE_LOADING ) {



                    if( adList != null && adList.size() > 0) {
                        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 172));




                        // Only the first ad in the list is shown; any others are ignored.
                        showAd(info, adList.get(0));


                    }
                    else {
                        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 183) );
                        info.reportStatus(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 179), "", "");
                    }
                }
                else {
                    info.reportStatus(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 30), "", "");
                }
            }
        });

        // Both tables are keyed by getAdId, so a later load with the same id overwrites these
        // entries.
        banners.put(info.getAdId(), bannerAd);
        layouts.put(info.getAdId(), bannerAdContainer);
    }

    /**
     * Clears every stored banner and layout first, not only this id's, and does so even when info
     * is null. It then records info in requests and marks it ended.
     */
    public void addRequest(AdInfo info){

        clearBanners();

        if(info != null){
            if(banners.get(info.getAdId()) != null){
                banners.remove(info.getAdId());
            }

            requests.put(info.getAdId(), info);
            info.markEnded();
        }
    }

    /**
     * Drops this id's entries from all three tables and unregisters its layout. Any exception,
     * including one from a null info, is caught and ignored.
     */
    public void removeRequest(AdInfo info){

        try {
            int k = info.getAdId();
            banners.remove(k);

            FrameLayout layout = layouts.get(k);

            if(layout != null) {
                AdRegistry.unregister(layout);
                layouts.remove(k);
            }


            requests.remove(k);
        }
        catch (Exception e){

        }
    }
    /**
     * Sets adWidth to the smaller of the two values from getScreenSize, so 1080 and 2340 give
     * 1080. The arguments are ignored and the result is always true.
     */
    public boolean updateAdWidth(String... a){
        IntPair kk = DeviceInfoUtils.getScreenSize( SdkHost.instance().getApplication());
        adWidth = kk.getFirst();

        int tmp = kk.getSecond();

        if( adWidth > tmp){
            adWidth = tmp;
        }

        return true;
    }

    public void scheduleLoad( final AdInfo info, final AdActionHandler f){
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 217) );

        // loadAd runs later on the main thread through MainThreadPoster, using the captured info
        // and handler.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd(info, f);
            }
        }, delayMillis);
    }

    public void pauseRequest(AdInfo info){
        info.pauseAd();
    }

    /**
     * Removes every banner and the layout under the same id. A layout whose id has no banner entry
     * stays in place.
     */
    public void clearBanners(){

        // iterate backwards so removals do not shift the remaining indices
        for(int i = banners.size() - 1; i >= 0; i--){
            int adId = banners.keyAt(i);
            banners.remove(adId);
            FrameLayout layout = layouts.get(adId);

            if(layout != null) {
                AdRegistry.unregister(layout);
                layouts.remove(adId);
            }
        }
    }


    /**
     * Shows a loaded ad and drives info's lifecycle from the SDK's show callbacks.
     */
    public final void showAd(final AdInfo info, MMBannerAd bannerAd ){

        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {

                info.onShowStarted();

                AdInfoReporter.reportAdInfo(info);


                // A matching request goes to addRequest, which puts it back under the same key.
                // That replaces the value without changing the size, so the loop's indices stay
                // valid.
                for(int i = 0; i < requests.size(); i++){
                    int k = requests.keyAt(i);
                    AdInfo af = requests.get(k);

                    if(af.getAdId() == info.getAdId()){
                        String ss = HexDecryptUtils.decrypt(new byte[]{}, 219) + k;
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 190), ss);


                        addRequest(af);
                    }
                }

                // Every request, matching or not, is discarded once the loop ends.
                requests.clear();

                info.onShowFinished();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 206));
                // A render failure reports the code and message, then marks the ad ended. The
                // banner and layout entries stay in their tables.
                info.reportStatus(Base64DecryptUtils.decrypt(new byte[]{}, 42), "", i+"", s);
                info.markEnded();
            }

            @Override
            public void onAdDismissed() {

                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 93));

                // Dismissal only marks the ad ended; nothing is removed from the tables.
                info.markEnded();
            }

            @Override
            public void onAdClicked() {
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 30));
                info.onClicked();
            }
        });
    }
}
