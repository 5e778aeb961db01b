/*
 * Loads and shows full-screen interstitial ads through the mediation SDK, keeping each loaded ad
 * in a SparseArray keyed by the AdInfo's layoutRes value. loadAd builds an MMAdConfig sized for
 * the configured orientation and, on success, stores the ad under that key and marks the AdInfo
 * loaded and ready. showAd later looks the ad up by the same key, attaches an interaction listener
 * and shows it after a 500 ms main-thread delay, so loadAd must succeed first for that key. The
 * shared rewardPending flag is cleared before each show, set when the ad appears and read on close
 * to decide whether to reward.
 */
package ads.mediation.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager3;
import app.report2.AdInfoReporter;
import app.config.remote.SplashConfig;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

public class FullScreenAdManager {

    /**
     * A second successful load for the same layoutRes replaces the stored entry through put, which
     * does not call onDestroy on the replaced ad.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * One flag for the whole manager, not one per ad, so shows that overlap in time read and write
     * the same value.
     */
    public boolean rewardPending;

    public FullScreenAdManager() {
    }

    public void destroyAd(AdInfo adInfo) {
        // If no ad is stored under the key, ad is null and onDestroy throws; the catch swallows
        // it, so a missing key, or a null adInfo, ends quietly.
        try {
            int layoutRes = adInfo.layoutRes();
            MMFullScreenInterstitialAd ad = ads.get(layoutRes);
            ads.remove(layoutRes);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    public void loadAd(final AdInfo adInfo) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 156) + adInfo.layoutRes());

        // The Activity is needed as the insert activity in the config; without one, a failure is
        // reported and the SDK is never called.
        Activity activity = SdkHost.instance().currentContext();
        if (activity == null) {
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 22));
            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 232), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);

        // Orientation 0 selects landscape, with horizontal video and a 1920 by 1080 image and
        // view; any other value selects portrait at 1080 by 1920.
        boolean portraitOrLandscape = SplashConfig.getInstance().getOrientation() == 0;
        if (portraitOrLandscape) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }


        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(SdkHost.instance().getApplication(), adInfo.getSlotId());
        // onCreate runs on the new instance before load is called.
        mmAdFullScreenInterstitial.onCreate();

        // 调用广告加载函数
        mmAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // 调用失败回调
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 252) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 55) + error.toString() + HexDecryptUtils.decrypt(new byte[]{}, 4) + error.errorMessage;
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 163), msg);
                // The error code goes in as a string, and the external code and message are joined
                // into the last argument; nothing is stored, so a later showAd for this key takes
                // the not-found branch.
                adInfo.reportLoadFailure(Base64DecryptUtils.decrypt(new byte[]{}, 194), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 24) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 148) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // 调用成功回调
                DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 65) + adInfo.layoutRes());
                // Stored under the same layoutRes key that showAd, destroyAd and closeAd use for
                // lookup.
                getAds(FullScreenAdManager.this).put(adInfo.layoutRes(), ad);
                adInfo.markLoaded();
                adInfo.markReady();
            }
        });

    }

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isAvailable(String... positions) {
        return true;
    }

    public void showAd(final AdInfo adInfo, AdActionHandler actionHandler2) {

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 69) + adInfo.layoutRes());
        final MMFullScreenInterstitialAd ad = ads.get(adInfo.layoutRes());
        // The Activity check comes before the ad check, so a missing Activity is reported even
        // when an ad is loaded, and that ad stays in the map.
        if (actionHandler2.getActivity() == null) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 161));
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 249), "", "");
            return;
        }
        if (ad != null && actionHandler2.getActivity() != null) {
            // Reset here so only this show's onAdShown can make the user eligible for a reward.
            rewardPending = false;

            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 52) + adInfo.layoutRes());
                    // Eligibility starts as soon as the ad is shown; video completion and skip
                    // only log, so skipping still leads to a reward on close.
                    setRewardPending(FullScreenAdManager.this, true);
                    adInfo.recordShown();
                    AdInfoReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 0));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 37));
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    // Rewards once on close if onAdShown fired for this show.
                    if (isRewardPending(FullScreenAdManager.this)) {
                        adInfo.rewardUser();
                    }
                    adInfo.markClosed();
                    // Removing the entry makes a later showAd for this key report not-found until
                    // loadAd runs again.
                    getAds(FullScreenAdManager.this).remove(adInfo.layoutRes());
                    ad.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 47));
                    adInfo.recordClick();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 160) + errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 116) + errorMessage;
                    DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 190), msg);
                    adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 184), "", "" + errorCode, errorMessage);
                    getAds(FullScreenAdManager.this).remove(adInfo.layoutRes());
                    ad.onDestroy();
                }
            });

            // The Activity is read again inside run after 500 ms, so it may not be the one checked
            // above.
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(actionHandler2.getActivity());
                }
            }, 500L);

        } else {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 210));
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 188), "", "");
        }
    }

    /**
     * Static accessors through which the anonymous listeners read and write this manager's fields.
     */
    public static boolean isRewardPending(FullScreenAdManager manager) {
        return manager.rewardPending;
    }

    public static boolean setRewardPending(FullScreenAdManager manager, boolean pending) {
        manager.rewardPending = pending;
        return pending;
    }

    public static SparseArray getAds(FullScreenAdManager manager) {
        return manager.ads;
    }

    public void closeAd(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.markClosed();
            MMFullScreenInterstitialAd ad = ads.get(adInfo.layoutRes());
            if (ad != null) {
                ad.onDestroy();
            }
            // Unlike close and render failure, the ad is destroyed but left in the map, so a later
            // showAd for this key still finds it.
            AdManager3.getInstance4().markShown(adInfo.getSlotId());
        }
    }

}
