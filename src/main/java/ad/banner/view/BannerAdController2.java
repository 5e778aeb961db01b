/*
 * Loads one banner ad for a slot, caches its image, and reports load success or failure to the
 * caller's listener on the UI thread. It then shows the ad through one of two renderers, chosen by
 * the ad's template type. After the first show event it reads a carousel count and refresh
 * interval from the ad. On the shared work handler it then keeps fetching a new ad and
 * re-rendering it while the host activity is resumed and the ad view is at least 20% visible.
 * Lifecycle callbacks, registered on show, pause refresh on pause, resume it on resume and release
 * everything on destroy. Callers must call loadAd and wait for load success before showAd, because
 * showAd reads mCurrentAd.
 */
package ad.banner.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.report.AdLoadCallback;
import ads.tracking.AdMonitorTracker;
import app.download.CacheManager;
import app.download.AdAssetCache;
import app.model.error.AdErrorInfo;
import app.net.handler.AdRequestHandler;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.AppState;
import app.util.DisplayMetricsHelper;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.util.ViewUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController2 {
    public String slotId;
    public Activity activity;
    public ViewGroup container;
    public BannerAd.BannerLoadListener loadListener;
    public InteractionListenerWrapper interactionListenerWrapper;
    /**
     * Carousel refreshes still allowed. It is set from the ad's circulation maximum on the first
     * show and decremented once per refresh fetch.
     */
    public int adCount;
    /**
     * True until the first onAdShow. That call is the only one that seeds adCount and timeInterval
     * from mCurrentAd.
     */
    public boolean isFirstShow = true;
    public boolean isRegisterActivity = false;
    public Application.ActivityLifecycleCallbacks defaultActivityLifecycleCallbacks;
    /**
     * Cleared when the host activity pauses and set again on resume. RefreshRunnable reposts
     * itself only while this is true.
     */
    public boolean mIsVisible = true;
    public AdMonitorTracker<BaseAdInfo> mAdMonitorTracker;
    public BannerAdController mBannerAdController;
    public BannerAdController3 mBannerAdController3;
    public CacheManager mCacheManager;
    public Handler mHandler;
    public RefreshRunnable mRefreshRunnable;
    /**
     * Latest ad fetched by a carousel refresh. onRenderSuccess copies it into mCurrentAd once it
     * has been drawn.
     */
    public BaseAdInfo adInfo;
    /**
     * Delay between refreshes, passed to Handler.postDelayed and so in milliseconds. Zero or less
     * turns refresh off.
     */
    public long timeInterval;
    /**
     * Ad delivered by the initial load or promoted after a refresh render. Its template type
     * decides which renderer is used everywhere in this class.
     */
    public BaseAdInfo mCurrentAd;

    /**
     * Both renderers share one monitor tracker. Refresh runnables go to the app-wide work handler,
     * so they run on that handler's thread, not the UI thread.
     */
    public BannerAdController2() {
        Context context = AppState.getContext();
        mAdMonitorTracker = new AdMonitorTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 13));
        mBannerAdController = new BannerAdController(context, mAdMonitorTracker);
        mBannerAdController3 = new BannerAdController3(context, mAdMonitorTracker);
        mCacheManager = AdAssetCache.getInstance();
        mHandler = AppState.getWorkHandler();
        mRefreshRunnable = new RefreshRunnable();
    }

    public void loadAd(String slotId, BannerAd.BannerLoadListener bannerLoadListener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 178));
        // The listener and slot are stored before the request is sent because the async callbacks
        // and later refreshes read these fields.
        loadListener = bannerLoadListener;
        this.slotId = slotId;
        RequestParams requestParams = new RequestParams();
        requestParams.version = 1;
        requestParams.key = this.slotId;
        requestParams.value = String.valueOf(0);
        // On success the list goes to processAdList, which moves work onto the scheduled pool. On
        // error the failure is reported straight away on whatever thread delivers it.
        requestParams.source = new AdLoadCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> adlist) {
                processAdList(adlist);

            }

            @Override
            public void onError(AdErrorInfo errorInfo) {
                reportLoadErrorInternal(errorInfo);
            }
        };
        AdRequestHandler.getInstance().handle(requestParams);
    }

    /**
     * On a cache hit the local path is set and success is reported at once. On a miss an
     * ImageCacheCallback waits for the download, and success is reported only after the image is
     * stored.
     */
    public final void prepareAdImage(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        String path = mCacheManager.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(path)) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 177));
            adInfo.setImgLocalPath(path);
            onAdLoadedWithInfo(adInfo);
        } else {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 192));
            // The callback is also kept in imageCallback. Each callback clears that field after it
            // has handled its own URL.
            ImageCacheCallback callback = new ImageCacheCallback(adInfo);
            mCacheManager.addListener(callback);
            mCacheManager.load(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    public final void onAdLoadedWithInfo(BaseAdInfo baseAdInfo) {
        // mCurrentAd is assigned before success is posted, so a showAd call made from the success
        // callback finds the ad.
        mCurrentAd = baseAdInfo;
        //回调返回广告加载成功
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * The caller's listener is wrapped so that show and render events can drive carousel refresh.
     * The lifecycle callbacks are registered at most once per controller.
     */
    public void showAd(Activity activity, ViewGroup adViewGroup, float expectedWidthDip, BannerAd.BannerInteractionListener bannerInteractionListener) {
        if (adViewGroup == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 153));
        }
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        this.activity = activity;
        this.container = adViewGroup;
        interactionListenerWrapper = new InteractionListenerWrapper(bannerInteractionListener);
        // Unknown template types go to the second renderer, and all others to the first.
        // isExposureEnough and renderAdInfo repeat this same test.
        if (DisplayMetricsHelper.isUnknownSpec(mCurrentAd.getTemplateType())) {
            mBannerAdController3.showAd(activity, mCurrentAd, container, expectedWidthDip, interactionListenerWrapper);
        } else {
            mBannerAdController.load(activity, mCurrentAd, container, expectedWidthDip, interactionListenerWrapper);
        }
        registerActivity();
    }

    /**
     * Waits for the cache manager to finish the image of one ad. The URL is compared because the
     * listener can be told about other downloads as well.
     */
    public class ImageCacheCallback implements CacheManager.CacheListener {
        public BaseAdInfo adInfo;

        public ImageCacheCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onError(String fileName) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 65) + fileName);
            if (adInfo != null) {
                String url = adInfo.getAssetImageUrl();
                // Only a failure for this ad's own image URL fails the load with error 3000. It
                // then unregisters itself, so later failures for other files are only logged.
                if (TextUtils.equals(fileName, url)) {
                    postLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                    mCacheManager.removeListener(this);
                    imageCallback = null;
                }
            }
        }

        @Override
        public void onSuccess(String url) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            if (adInfo != null) {
                String imgUrl = adInfo.getAssetImageUrl();
                if (TextUtils.equals(url, imgUrl)) {
                    // The path is read back from the cache with the same disk-cache flag that the
                    // download used.
                    String path = mCacheManager.getCachedPath(url, adInfo.isUseMsaDiskLruCache());
                    adInfo.setImgLocalPath(path);
                    onAdLoadedWithInfo(adInfo);
                    mCacheManager.removeListener(this);
                    imageCallback = null;
                }
            }
        }
    }

    /**
     * Moves error reporting to the UI thread. Cache and pool callbacks can arrive on background
     * threads.
     */
    public final void postLoadError(AdErrorInfo errorInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportLoadErrorInternal(errorInfo);
            }
        });
    }

    public final void reportLoadErrorInternal(AdErrorInfo errorInfo) {
        // The logged message joins two fixed strings with the error code and message.
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 171) + errorInfo.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 218) + errorInfo.getMessage();
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 183), message);
        // A failure before loadAd has stored a listener is only logged.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    /**
     * Also runs from onActivityDestroyed for the tracked activity. Cancelling the runnable stops
     * any refresh already waiting on the handler.
     */
    public void destroy() {
        mBannerAdController.releaseResources();
        mBannerAdController3.release();
        unregisterActivity();
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    public ImageCacheCallback imageCallback;

    /**
     * Removing pending copies first keeps at most one instance queued. For example, with adCount 3
     * and an interval of 30000, each visible run fetches, drops the count to 2, then 1, then 0,
     * and reposts every 30 s. The run after the count reaches 0 does nothing and posts no more. A
     * run where the view is not exposed enough keeps the count and still reposts. If an exception
     * is thrown before postDelayed, that cycle posts nothing.
     */
    public class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            try {
                mHandler.removeCallbacks(this);
                if (adCount > 0) {
                    //轮播逻辑
                    if (timeInterval > 0) {
                        if (isExposureEnough()) {
                            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 209));
                            fetchAdList();
                            adCount--;
                        } else {
                            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 155));
                        }
                        if (mIsVisible) {
                            mHandler.postDelayed(mRefreshRunnable, timeInterval);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the first ad in the response is used. A failed refresh is only logged, and the ad
     * already shown stays in place.
     */
    public final void fetchAdList() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 33));
        RequestParams requestParams = new RequestParams();
        requestParams.version = 1;
        requestParams.key = slotId;
        requestParams.source = new AdLoadCallback() {
            @Override
            public void onSuccess(final List<BaseAdInfo> adlist) {
                // The result goes to the scheduled pool, so the cache lookup and rendering start
                // off the thread that delivered the response.
                ThreadPools.scheduledPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (adlist != null && adlist.size() != 0) {
                            BaseAdInfo adInfo = adlist.get(0);
                            loadAdImageForAd(adInfo);
                        } else {
                            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                        }

                    }
                });

            }

            @Override
            public void onError(AdErrorInfo errorInfo) {
                AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            }
        };

        AdRequestHandler.getInstance().handle(requestParams);
    }


    /**
     * Runs on the scheduled pool. A null or empty list, or a null first element, ends in error
     * 2001, posted to the UI thread. Only the first ad is used.
     */
    public final void processAdList(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 128));
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo ad1 = adList.get(0);
                    if (ad1 == null) {
                        AdErrorInfo errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
                        postLoadError(errorInfo);
                        return;
                    }
                    //这里做dsp自定义权重的记录
                    invokeDspWeightOnAd(ad1);
                    prepareAdImage(ad1);
                } else {
                    AdErrorInfo errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
                    postLoadError(errorInfo);
                }
            }
        });

    }

    /**
     * Passes the ad's DSP weight JSONArray to the load listener by reflection. This happens only
     * when the listener's class name contains a given string. The method is looked up by name on a
     * class loaded by name, with one JSONArray parameter. Any failure is logged and does not
     * affect the load.
     */
    public final void invokeDspWeightOnAd(BaseAdInfo ad1) {
        if (ad1.getDspWeight() == null) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 18));
            return;
        }
        try {
            if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                return;
            }
            //通过反射把dsp权重传给监听器
            Class<?> aClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 70));
            Method method = aClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 204), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, ad1.getDspWeight());
        } catch (Exception e) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 255), e);
        }
    }

    /**
     * Works like prepareAdImage for carousel refreshes, but the ad is drawn into the existing view
     * instead of being reported as a new load. A failed download is only logged, and that
     * anonymous listener stays registered.
     */
    public final void loadAdImageForAd(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        String path = mCacheManager.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(path)) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 100));
            adInfo.setImgLocalPath(path);
            renderAdInfo(adInfo);
        } else {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            mCacheManager.addListener(new CacheManager.CacheListener() {
                @Override
                public void onError(String url) {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 231));
                }

                @Override
                public void onSuccess(String url) {
                    // The listener ignores other URLs and removes itself only after its own image
                    // succeeds.
                    if (TextUtils.equals(imgUrl, url)) {
                        String path = mCacheManager.getCachedPath(url, adInfo.isUseMsaDiskLruCache());
                        adInfo.setImgLocalPath(path);
                        renderAdInfo(adInfo);
                        mCacheManager.removeListener(this);
                    }
                }
            });
            mCacheManager.load(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    public final void renderAdInfo(BaseAdInfo adInfo) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 117));
        // The new ad is stored so that onRenderSuccess can promote it to mCurrentAd.
        this.adInfo = adInfo;
        // The renderer is chosen from the template of the ad now showing, mCurrentAd, not from the
        // template of the new ad.
        if (DisplayMetricsHelper.isUnknownSpec(mCurrentAd.getTemplateType())) {
            mBannerAdController3.renderAd(adInfo);
        } else {
            mBannerAdController.showAd(adInfo);
        }
    }


    public final void registerActivity() {
        // The flag is set before the application is checked, so a null application means the
        // callbacks are never registered later.
        if (isRegisterActivity) {
            return;
        }
        isRegisterActivity = true;
        Application application = AppState.getApplication();
        if (application == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 175));
            return;
        }
        // Activities are matched by canonical class name. Callbacks from other activity classes
        // are ignored, while any instance of the same class matches.
        final String clsName = activity.getClass().getCanonicalName();
        if (defaultActivityLifecycleCallbacks == null) {
            defaultActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // When the tracked activity resumes, visibility is restored and refresh is
                    // rescheduled if an ad and refreshes remain.
                    if (TextUtils.equals(clsName, activity.getClass().getCanonicalName())) {
                        String message = clsName + Base64DecryptUtils.decrypt(new byte[]{}, 95);
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 177), message);
                        mIsVisible = true;
                        scheduleRefreshInternal();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // On pause, clearing mIsVisible and removing the runnable stops refresh until
                    // the next resume.
                    if (TextUtils.equals(clsName, activity.getClass().getCanonicalName())) {
                        String message = clsName + Base64DecryptUtils.decrypt(new byte[]{}, 139);
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 145), message);
                        mIsVisible = false;
                        mHandler.removeCallbacks(mRefreshRunnable);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // When the tracked activity is destroyed, the controller tears itself down.
                    if (TextUtils.equals(clsName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(defaultActivityLifecycleCallbacks);
    }

    public final void scheduleRefreshInternal() {
        // Refresh needs a loaded ad, at least one remaining refresh and a positive interval. This
        // method does not remove pending callbacks, but the runnable removes duplicates when it
        // runs.
        if (mCurrentAd != null && adCount > 0) {
            if (timeInterval > 0) {
                mHandler.postDelayed(mRefreshRunnable, timeInterval);
            }
        }
    }

    public void unregisterActivity() {
        Application application = AppState.getApplication();
        if (application == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 165));
            return;
        }
        // Nothing is unregistered if registerActivity never built the callbacks.
        if (defaultActivityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(defaultActivityLifecycleCallbacks);
        }
    }

    /**
     * 是否可曝光
     */
    public final boolean isExposureEnough() {
        // The container comes from the same renderer that drew the ad. It counts as exposed when
        // ViewUtils judges it visible at a 0.2 fraction, which drives the 20% threshold used by
        // refresh.
        View adContainer;
        if (DisplayMetricsHelper.isUnknownSpec(mCurrentAd.getTemplateType())) {
            adContainer = mBannerAdController3.getContainer();
        } else {
            adContainer = mBannerAdController.getContainer();
        }
        return ViewUtils.isViewVisible(adContainer, 0.2f);
    }

    /**
     * Forwards every event to the caller's listener when one is present. Show and render-success
     * events also update this controller's refresh state.
     */
    public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener delegate;

        public InteractionListenerWrapper(BannerAd.BannerInteractionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdShow() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 19));
            if (delegate != null) {
                delegate.onAdShow();
            }
            // Only the first show seeds both the remaining count and the interval from the
            // initially loaded ad. Later shows take only the interval from the latest refreshed
            // ad, so the count keeps running down.
            if (isFirstShow) {
                isFirstShow = false;
                if (mCurrentAd != null) {
                    adCount = mCurrentAd.getCirculationMaxTime();
                    timeInterval = mCurrentAd.getRefreshInterval();
                }
            } else if (adInfo != null) {
                timeInterval = adInfo.getRefreshInterval();
            }
            // Each show can queue a refresh. Because the runnable removes pending copies, repeated
            // shows still leave one cycle running.
            scheduleRefreshInternal();
        }

        @Override
        public void onAdDismiss() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 103));
            if (delegate != null) {
                delegate.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 245));
            if (delegate != null) {
                delegate.onAdClick();
            }
        }

        @Override
        public void onRenderSuccess() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 192));
            // A refreshed ad becomes mCurrentAd only once its render has succeeded, so renderer
            // choice and exposure checks then follow the ad now on screen.
            if (adInfo != null) {
                mCurrentAd = adInfo;
            }
            if (delegate != null) {
                delegate.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            // The failure is logged with its code and message and then passed to the caller's
            // listener. Refresh state is left unchanged.
            String message = HexDecryptUtils.decrypt(new byte[]{}, 53) + errorCode + HexDecryptUtils.decrypt(new byte[]{}, 54) + errorMessage;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 132), message);
            if (delegate != null) {
                delegate.onRenderFail(errorCode, errorMessage);
            }
        }
    }
}
