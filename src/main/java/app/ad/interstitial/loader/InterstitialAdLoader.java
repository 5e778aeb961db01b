/*
 * Loads one interstitial ad for a placement, caches its image, video and icon, and shows it.
 * loadAd sends a request; handleAdList takes the first ad on a pool thread and sends it to
 * prepareStandardAssets or prepareTemplateAssets by template type. Each prepare method uses assets
 * already in the shared cache and queues downloads for the rest, whose results come back through
 * ResourceCallback. The three readiness flags are shared state: once all are true,
 * checkAllAssetsReady grabs an optional cover frame from the video, reports success on the UI
 * thread and detaches the cache listener. show then picks one of two UI controllers.
 */
package app.ad.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.report.AdLoadCallback;
import app.download.CacheManager;
import app.download.AdAssetCache;
import app.net.handler.AdRequestHandler;
import app.net.response.RequestParams;
import app.util.AdTemplateChecker;
import app.util.AppLog;
import app.util.BitmapBlur;
import app.util.DisplayMetricsHelper;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.analytics.AnalyticsTracker;
import app.model.error.AdErrorInfo;
import app.ads.sdk.core.internal.util.file.FileUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdLoader {
    /**
     * The ad being prepared or shown; the prepare methods set it before any download is queued,
     * because cacheResource binds the listener to it.
     */
    public BaseAdInfo adInfo;
    /**
     * Frame taken from the cached video once all assets are ready; null when the template needs
     * none or extraction failed.
     */
    public Bitmap coverFrame;
    /**
     * Singleton cache shared with other users, so its listeners may hear about URLs that are not
     * this ad's.
     */
    public final CacheManager resourceCache = AdAssetCache.getInstance();
    public InterstitialAd.InterstitialAdLoadListener adLoadListener;
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    /**
     * The one cache listener for the current load, or null when none is registered.
     */
    public ResourceCallback loadTask;
    /**
     * Each readiness flag is set true once its asset has a local path or is not needed; loadAd
     * resets all three.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public InterstitialTemplateType templateType;

    /**
     * Cache listener for one ad's downloads; it maps each finished URL to the image, video or icon
     * slot by comparing it with that ad's URLs.
     */
    public class ResourceCallback implements CacheManager.CacheListener {

        public BaseAdInfo pendingAdInfo;

        public ResourceCallback(BaseAdInfo pendingAdInfo) {
            this.pendingAdInfo = pendingAdInfo;
        }

        /**
         * A failure counts only if the URL is this ad's image, video or icon; other URLs from the
         * shared cache are just logged.
         */
        @Override
        public void onError(String requestUrl) {
            String text = HexDecryptUtils.decrypt(new byte[]{}, 205) + requestUrl;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 208), text);
            if (pendingAdInfo != null && (TextUtils.equals(requestUrl, pendingAdInfo.getAssetImageUrl())
                    || TextUtils.equals(requestUrl, pendingAdInfo.getVideoUrl()) || TextUtils.equals(requestUrl, pendingAdInfo.getIconUrl()))) {
                postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                // Detaching and clearing loadTask ends this load, so the next cacheResource call
                // registers a new listener.
                resourceCache.removeListener(this);
                loadTask = null;
            }
        }

        /**
         * A URL that matches none of the three slots changes no flag, but the readiness check
         * below still runs.
         */
        @Override
        public void onSuccess(String requestUrl) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 177), new Object[0]);
            if (pendingAdInfo != null) {
                if (TextUtils.equals(requestUrl, pendingAdInfo.getAssetImageUrl())) {
                    imageReady = true;
                    pendingAdInfo.setImgLocalPath(resourceCache.getCachedPath(requestUrl, pendingAdInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(requestUrl, pendingAdInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceCache.getCachedPath(requestUrl, pendingAdInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(requestUrl, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(resourceCache.getCachedPath(requestUrl, pendingAdInfo.isUseMsaDiskLruCache()));
                }
            }
            // Runs after every success, so the last asset to arrive is the one that completes the
            // load.
            checkAllAssetsReady();
        }
    }

    /**
     * Tells the listener an ad came back from the server; asset downloads may still be pending.
     */
    public final void notifyRequestSuccess() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 107));
        if (adLoadListener != null) {
            adLoadListener.onAdRequestSuccess();
        }
    }

    /**
     * Returns early when the ad has no DSP weights. Any failure, including a null listener, lands
     * in the catch and is only logged.
     */
    public final void reportDspWeight(BaseAdInfo baseAdInfo) {
        if (baseAdInfo.getDspWeight() == null) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return;
        }
        // Hands the DSP weights to the listener through reflection when its class matches
        try {
            // Only when the listener's class name contains one of two strings does it load a class
            // by name, find a public method taking a JSONArray and call it on the listener with
            // the weights.
            if (adLoadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 46))
                    || adLoadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 204), JSONArray.class);
                method.setAccessible(true);
                method.invoke(adLoadListener, baseAdInfo.getDspWeight());
            }
        } catch (Exception e) {
            AppLog.logException(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 191), e);
        }
    }

    /**
     * Posts the failure to the UI thread; notifyLoadFailed itself calls the listener on whatever
     * thread it is on.
     */
    public final void postLoadFailed(AdErrorInfo errorInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    public void destroyUi() {
        uiController.e();
    }

    /**
     * Clears the readiness flags before the request so a previous load's flags cannot satisfy
     * checkAllAssetsReady.
     */
    public void loadAd(String posId, InterstitialAd.InterstitialAdLoadListener adLoadListener) {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        this.adLoadListener = adLoadListener;

        // Request version 1, keyed by the placement id, with value "0".
        RequestParams requestParams = new RequestParams();
        requestParams.version = 1;
        requestParams.key = posId;
        requestParams.value = String.valueOf(0);

        // Success hands the ad list to handleAdList; an error goes to the listener straight from
        // the thread the handler calls back on.
        requestParams.source = new AdLoadCallback() {

            @Override
            public void onSuccess(List<BaseAdInfo> ads) {
                handleAdList(ads);
            }

            @Override
            public void onError(AdErrorInfo error) {
                notifyLoadFailed(error);
            }
        };
        AdRequestHandler.getInstance().handle(requestParams);
    }

    /**
     * On the UI thread, tells the listener of success and then records a tracking event for the ad
     * with the current time.
     */
    public final void reportLoadSuccess() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is not null-checked here, so loadAd must have set it first.
                adLoadListener.onAdLoadSuccess();
                if (adInfo != null) {
                    String upId = adInfo.getUpId();
                    AnalyticsTracker.trackAdEvent(upId, adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 214), null,
                            System.currentTimeMillis(), null);
                }
            }
        });
    }

    /**
     * The new controller is used only with an activity, an ad and a matching template type, and it
     * gets the cover frame before the ad; otherwise the older controller shows the ad.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener adInteractionListener) {
        if (activity != null && adInfo != null && DisplayMetricsHelper.isUnknownFormat(adInfo.getTemplateType())) {
            uiControllerNew.a(coverFrame);
            uiControllerNew.a(activity, adInfo, adInteractionListener);
        } else {
            uiController.a(activity, adInfo, adInteractionListener);
        }
    }

    /**
     * The first call of a load creates and registers the listener for the current adInfo; later
     * calls only queue their URL, so one listener covers every download of the load.
     */
    public final void cacheResource(String url, boolean useMsaDiskLruCache) {
        if (loadTask == null) {
            loadTask = new ResourceCallback(adInfo);
            resourceCache.addListener(loadTask);
        }
        resourceCache.load(url, useMsaDiskLruCache);
    }

    /**
     * Runs on the scheduled pool; only the first ad in the list is used and any others are
     * ignored.
     */
    public final void handleAdList(final List<BaseAdInfo> ads) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                BaseAdInfo baseAdInfo = null;
                if (ads != null && ads.size() > 0) {
                    baseAdInfo = ads.get(0);
                    if (baseAdInfo != null) {
                        notifyRequestSuccess();
                        reportDspWeight(baseAdInfo);
                        // Template-typed ads go through prepareTemplateAssets, which also records
                        // templateType for cover-frame extraction.
                        if (DisplayMetricsHelper.isUnknownFormat(baseAdInfo.getTemplateType())) {
                            prepareTemplateAssets(baseAdInfo);
                        } else {
                            prepareStandardAssets(baseAdInfo);
                        }
                        return;
                    }
                }
                // An empty or null list, or a null first ad, gives error 2001, sent to the
                // listener on this pool thread.
                notifyLoadFailed(baseAdInfo == null ? new AdErrorInfo(MimoAdError.ERROR_2001) : new AdErrorInfo(MimoAdError.ERROR_2001));
            }
        });
    }

    /**
     * Returns null unless the template needs a frame and the video file exists locally; errors
     * while reading the video are swallowed, and the result is null.
     */
    public final Bitmap extractCoverFrame() {
        String filePathOrUrl;
        MediaMetadataRetriever retriever;
        Bitmap frame = null;
        // Needs a frame for either GH template type, or when the ad is a CD template.
        boolean gh = templateType == InterstitialTemplateType.TEMPLATE_GH
                || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || AdTemplateChecker.isCdTemplateByType(adInfo);
        if (gh) {
            filePathOrUrl = adInfo.getVideoLocalPath();
            if (FileUtils.exists(filePathOrUrl)) {
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(filePathOrUrl);
                    if (templateType == InterstitialTemplateType.TEMPLATE_GH
                            || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                        // GH templates use the sync frame nearest the start, blurred.
                        Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        frame = BitmapBlur.blur(bitmap);
                        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 234));
                    } else {
                        // The duration metadata is in milliseconds; if it cannot be parsed the
                        // time stays 0, which gives the first frame.
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long seconds = 0;
                        try {
                            seconds = Long.parseLong(width);
                        } catch (Exception ignore) {
                        }
                        // getFrameAtTime takes microseconds, so a 15000 ms video asks for
                        // 15,000,000 µs and gets the sync frame nearest the end.
                        frame = retriever.getFrameAtTime(seconds * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 199));
                    }
                    retriever.release();
                } catch (Exception ignore) {
                }
            }
        }
        return frame;
    }

    /**
     * Handles ads that are not template-typed: the image is always needed, while the video and
     * icon are needed only for video ads.
     */
    public final void prepareStandardAssets(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        // A non-empty cached path means the image is already on disk, so it is used at once and no
        // download is queued.
        String imagePath = resourceCache.getCachedPath(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 147), new Object[0]);
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 202), new Object[0]);
            cacheResource(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        }

        // For a non-video ad both video and icon count as ready, so only the image can hold up
        // completion.
        if (baseAdInfo.isVideoAd()) {
            String url = baseAdInfo.getVideoUrl();
            String path = resourceCache.getCachedPath(url, baseAdInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(path)) {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 110), new Object[0]);
                adInfo.setVideoLocalPath(path);
                videoReady = true;
            } else {
                AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 1), new Object[0]);
                cacheResource(url, baseAdInfo.isUseMsaDiskLruCache());
            }

            String icon = adInfo.getIconUrl();
            // An empty icon URL counts as ready, so a video ad with no icon waits only on image
            // and video.
            if (!TextUtils.isEmpty(icon)) {
                String iconPath = resourceCache.getCachedPath(icon, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 208), new Object[0]);
                    cacheResource(icon, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 7), new Object[0]);
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
            videoReady = true;
        }

        // If everything was cached, the load completes here synchronously; otherwise the
        // ResourceCallback finishes it later.
        checkAllAssetsReady();
    }

    /**
     * Handles template-typed ads: the image is always needed, the icon only if the template asks
     * for it, and the video only for video ads.
     */
    public final void prepareTemplateAssets(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
        // templateType is set here and is read later by extractCoverFrame and checkAllAssetsReady.
        templateType = InterstitialTemplateType.typeOf(baseAdInfo);
        String imageUrl = baseAdInfo.getAssetImageUrl();
        String cachePath = resourceCache.getCachedPath(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachePath)) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 120), new Object[0]);
            baseAdInfo.setImgLocalPath(cachePath);
            imageReady = true;
        } else {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 145), new Object[0]);
            cacheResource(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        }

        // If the template needs no icon, or the icon URL is empty, the icon counts as ready.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = baseAdInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                cachePath = resourceCache.getCachedPath(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(cachePath)) {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 70), new Object[0]);
                    cacheResource(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 80), new Object[0]);
                    baseAdInfo.setIconLocalPath(cachePath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // A non-video ad skips the video and marks it ready.
        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            String videoPath = resourceCache.getCachedPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 159), new Object[0]);
                cacheResource(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 8), new Object[0]);
                baseAdInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        checkAllAssetsReady();
    }

    /**
     * Called from both prepare methods and after each download success; it does nothing until all
     * three flags are true.
     */
    public final void checkAllAssetsReady() {
        if (imageReady && videoReady && iconReady) {
            // The frame is read from the now-cached video before success is reported, so show can
            // use it.
            coverFrame = extractCoverFrame();
            reportLoadSuccess();
            // Detaching and clearing the listener ends the load; a later cacheResource call starts
            // a fresh one.
            resourceCache.removeListener(loadTask);
            loadTask = null;
        }
    }

    /**
     * Passes the error's code and message to the listener, doing nothing if no listener has been
     * set.
     */
    public final void notifyLoadFailed(final AdErrorInfo error) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }
}
