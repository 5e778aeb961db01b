/*
 * init sets each AdSource agent field to an anonymous class that forwards each hook to a fixed
 * method of one of the six managers created with this source. The hook's name does not decide the
 * action; the forwarding table below does, so a change must keep both sides matched. Show calls
 * get their listener from AdManager4.getManager().createAdListener. onDestroy clears only the
 * banners.
 */
package ads.mediation.bridge;

import android.app.Activity;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager3;
import ad.manager.AdManager4;
import ad.manager.ConfigMap;
import ad.mediation.agent.ActivityBridge;
import ad.mediation.agent.ActivityHook;
import ad.mediation.agent.ActivityStartHook;
import ad.mediation.agent.AdLoader;
import ad.mediation.agent.AdSession;
import ad.mediation.agent.ResumeHook;
import ad.mediation.core.manager.AdSource;

import java.util.HashMap;

/**
 * 功能：聚合广告渠道的适配器。AdManager4 按 assets 中列出的类名加载它；它把 AdSource 的各代理
 * （信息流、横幅、插屏、激励视频、开屏、初始化）接到本包的广告管理类上。
 */
public class MediationAdSource extends AdSource {
    public static final String NAME = "mediation";

    /**
     * One manager per ad kind, created with the source and kept for its whole life.
     */
    public final BannerAdManager bannerAdManager = new BannerAdManager();
    public final BannerController splashController = new BannerController();
    public final FeedAdController feedAdController = new FeedAdController();
    public final FullScreenAdManager fullScreenAdManager = new FullScreenAdManager();
    public final InterstitialManager interstitialManager = new InterstitialManager();
    public final RewardVideoManager rewardVideoManager = new RewardVideoManager();

    @Override
    public String getName() {
        return NAME;
    }

    /** Reports the ad's current state to the listeners again. */
    @Override
    public void checkAD(AdInfo info) {
        AdManager3.getInstance4().dispatchAdEvent(info);
    }

    @Override
    public boolean init(Activity activity) {
        // The banner width and the feed size both come from the config's app id; loaded is then
        // set to true.
        baseInitAgent = new AdLoader() {
            @Override
            public void load(ConfigMap configMap, Callback callback) {
                bannerAdManager.updateAdWidth(configMap.getAppId());
                feedAdController.initAdSize(configMap.getAppId());
                loaded = true;
            }
        };
        // Feed hooks: onCreateHook, onStart and onStop load by the ad's type, while onCreate and
        // onPause request a feed ad.
        baseMsgAgent = new ActivityBridge() {
            @Override
            public void onCreateHook(AdInfo adInfo) {
                feedAdController.loadAdByType(adInfo);
            }

            @Override
            public void onCreate(AdInfo adInfo) {
                feedAdController.requestFeedAd(adInfo);
            }

            @Override
            public void onStart(AdInfo adInfo) {
                feedAdController.loadAdByType(adInfo);
            }

            @Override
            public void onStop(AdInfo adInfo) {
                feedAdController.loadAdByType(adInfo);
            }

            @Override
            public void onPause(AdInfo adInfo) {
                feedAdController.requestFeedAd(adInfo);
            }
        };
        // Banner hooks: attach schedules a load that reports through the handler, start removes
        // the slot's pending request and stop adds it back.
        baseBannerAgent = new ActivityHook() {
            @Override
            public void onAttach(AdInfo adInfo, AdActionHandler handler) {
                bannerAdManager.scheduleLoad(adInfo, handler);
            }

            @Override
            public void onStart(AdInfo adInfo) {
                bannerAdManager.removeRequest(adInfo);
            }

            @Override
            public void onStop(AdInfo adInfo) {
                bannerAdManager.addRequest(adInfo);
            }
        };
        // Interstitial hooks: onCreateHook and onPause load, onCreate and onResume show, onStart
        // closes and onDestroy destroys, all on fullScreenAdManager; only onStop goes to
        // interstitialManager.
        baseIntersitialAgent = new ResumeHook() {
            @Override
            public void onCreateHook(AdInfo adInfo) {
                fullScreenAdManager.loadAd(adInfo);
            }

            @Override
            public void onCreate(AdInfo adInfo) {
                fullScreenAdManager.showAd(adInfo, AdManager4.getManager().createAdListener(adInfo));
            }

            @Override
            public void onStart(AdInfo adInfo) {
                fullScreenAdManager.closeAd(adInfo);
            }

            @Override
            public void onStop(AdInfo adInfo) {
                interstitialManager.destroyAd(adInfo);
            }

            @Override
            public void onPause(AdInfo adInfo) {
                fullScreenAdManager.loadAd(adInfo);
            }

            @Override
            public void onResume(AdInfo adInfo) {
                fullScreenAdManager.showAd(adInfo, AdManager4.getManager().createAdListener(adInfo));
            }

            @Override
            public void onDestroy(AdInfo adInfo) {
                fullScreenAdManager.destroyAd(adInfo);
            }
        };
        // Reward hooks: onStop loads, onPause shows and onStart closes.
        baseRewardVideoAgent = new ActivityStartHook() {
            @Override
            public void onStart(AdInfo adInfo) {
                rewardVideoManager.closeAd(adInfo);
            }

            @Override
            public void onPause(AdInfo adInfo) {
                rewardVideoManager.showAd(adInfo, AdManager4.getManager().createAdListener(adInfo));
            }

            @Override
            public void onStop(AdInfo adInfo) {
                rewardVideoManager.loadAd(adInfo);
            }
        };
        // Splash hooks: onLoad makes SplashAdLoader fall back and release, onShow and onReport
        // preload, and onResult loads through the callback.
        baseSplashAgent = new AdSession() {
            @Override
            public void onLoad() {
                SplashAdLoader.getInstance().fallbackAndRelease();
            }

            @Override
            public void onShow(AdInfo adInfo) {
                splashController.preload(adInfo);
            }

            @Override
            public void onResult(AdInfo adInfo, AdActionHandler callback) {
                splashController.loadBanner(adInfo, callback);
            }

            /** openSplash: a splash for the placement, outside a keyword's ads. */
            @Override
            public void onReport(String pos, String placeId, String total, String failCount) {
                // The new AdInfo holds only keyword and slot, so its id reads as 0.
                HashMap<String, String> params = new HashMap<>();
                params.put("keyword", pos);
                params.put("slot", placeId);
                splashController.preload(new AdInfo(params));
            }
        };
        return true;
    }

    @Override
    public void onDestroy() {
        bannerAdManager.clearBanners();
    }
}
