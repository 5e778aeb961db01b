/*
 * Loads one reward-video ad for a placement, caches its media, and launches the player activity
 * for it. loadAd sends a request whose callback hands the ad list to loadAdList, which keeps the
 * first ad and calls prepareAssets. prepareAssets looks up each needed file (asset image, app
 * icon, screenshots, video) in the shared cache and starts downloads for any that are missing.
 * Four ready flags and three screenshot maps hold progress. The inner download listener updates
 * that state and calls checkAllReady, which takes a video frame and reports success once every
 * flag is true. showAd is meant to be called after that success, because it needs adInfo.
 */
package reward.video.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import misadex.sdk.internal.common.core.cache.AdInfoStore;
import ad.report.AdLoadCallback;
import app.download.CacheManager;
import app.download.AdAssetCache;
import app.net.handler.AdRequestHandler;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.DisplayMetricsHelper;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.model.error.AdErrorInfo;
import app.ads.sdk.core.internal.util.file.FileUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardVideoAdLoader {
    /**
     * Becomes true when the asset image URL is empty, already cached or downloaded. A failed
     * download sets it back to false.
     */
    public boolean assetReady;
    /**
     * Set by prepareAssets before any download starts, so the download listener can match finished
     * URLs against this ad.
     */
    public BaseAdInfo adInfo;
    /**
     * Rebuilt on every showAd call by createLaunchIntent.
     */
    public Intent launchIntent;
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * Derived from the first returned ad in loadAdList. prepareAssets uses it to decide whether
     * icon and screenshot downloads are needed.
     */
    public RewardTemplateType templateType;
    public boolean videoReady;
    /**
     * True when the icon is cached, downloaded, has no URL, or is not needed for this template.
     */
    public boolean iconReady;
    /**
     * Shared singleton cache. Listeners registered on it may get events for URLs this loader never
     * asked for, and those are ignored.
     */
    public CacheManager cacheManager;
    /**
     * Created and registered lazily on the first download. It is unregistered once everything is
     * ready or a required download fails.
     */
    public ResourceDownloadListener downloadListener;
    /**
     * Holds only screenshot URLs that had to be downloaded, mapped to false until that download
     * finishes, whether it succeeds or fails. Cached screenshots never enter this map.
     */
    public final Map<String, Boolean> screenshotDone;
    /**
     * Per downloaded screenshot URL: true after success, false while pending or after failure.
     */
    public final Map<String, Boolean> screenshotResult;
    /**
     * Screenshot URL to local path, filled from the cache lookup or after a download. It is handed
     * to the ad as a whole once screenshots are ready.
     */
    public final Map<String, String> screenshotPaths;
    public boolean screenshotsReady;

    /**
     * Before an ad has been prepared, adInfo is null and nothing is released.
     */
    public void releaseAdResources() {
        if (this.adInfo != null) {
            RewardVideoManager.getInstance().release(this.adInfo.getId());
        }
    }

    public RewardVideoAdLoader() {
        this.assetReady = false;
        this.videoReady = false;
        this.iconReady = false;
        this.screenshotsReady = false;
        this.screenshotDone = new HashMap();
        this.screenshotResult = new HashMap();
        this.screenshotPaths = new HashMap();
        this.cacheManager = AdAssetCache.getInstance();
    }

    /**
     * The four flags are reset here, but the screenshot maps are cleared only in prepareAssets,
     * and only for templates that use screenshots. The request is sent with version 1, the
     * placement id as key and the string "0" as value. The result returns through the anonymous
     * callback: a list goes to loadAdList, an error goes straight to notifyLoadFailed on whatever
     * thread the handler calls back on.
     */
    public void loadAd(String posId, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        this.assetReady = false;
        this.videoReady = false;
        this.iconReady = false;
        this.screenshotsReady = false;
        RequestParams params = new RequestParams();
        params.version = 1;
        params.key = posId;
        params.value = String.valueOf(0);
        params.source = new AdLoadCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> list) {
                RewardVideoAdLoader.this.loadAdList(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                RewardVideoAdLoader.this.notifyLoadFailed(error);
            }
        };
        AdRequestHandler.getInstance().handle(params);
    }

    /**
     * An empty map counts as done, which covers the case where every screenshot was already
     * cached. Null values are also treated as done. Example: {a:true, b:false} returns false until
     * b's download reports.
     */
    public final boolean areAllScreenshotsDone() {
        if (this.screenshotDone.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : this.screenshotDone.entrySet()) {
            Boolean done = entry.getValue();
            if (done != null && !done.booleanValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty map returns true. Otherwise it returns true if at least one screenshot download
     * succeeded. Example: {a:true, b:false} is true, while {a:false, b:false} is false, and that
     * failure ends the load in onError.
     */
    public final boolean hasAnyScreenshotResult() {
        if (this.screenshotResult.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : this.screenshotResult.entrySet()) {
            Boolean ok = entry.getValue();
            if (ok != null && ok.booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without an ad or an activity it only logs and returns. Any exception while storing the ad or
     * starting the activity is logged, not thrown.
     */
    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener interactionListener) {
        try {
            if (this.adInfo == null || activity == null) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 115), HexDecryptUtils.decrypt(new byte[0], 205) + (this.adInfo == null) + HexDecryptUtils.decrypt(new byte[0], 88) + (activity == null));
                return;
            }
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 20), HexDecryptUtils.decrypt(new byte[0], 201));
            this.adInfo.setLaunchActivity(activity);
            // The ad is stored again by id after the launch activity is attached, so the stored
            // entry carries that activity.
            AdInfoStore.put(this.adInfo.getId(), this.adInfo);
            createLaunchIntent(activity);
            // The listener is registered under the ad id only when it differs from the one already
            // stored, so calling showAd again with the same listener leaves the registration
            // unchanged.
            if (RewardVideoManager.getInstance().getListener(this.adInfo.getId()) != interactionListener) {
                RewardVideoManager.getInstance().setListener(this.adInfo.getId(), interactionListener);
            }
            activity.startActivity(this.launchIntent);
        } catch (Exception e) {
            AppLog.logException(Base64DecryptUtils.decrypt(new byte[0], 152), Base64DecryptUtils.decrypt(new byte[0], 183), e);
        }
    }

    /**
     * When isUnknownMode is true for the ad's template type, the newer activity class is used;
     * otherwise the original one. Only the ad id is passed as an extra.
     */
    public final void createLaunchIntent(Activity activity) {
        this.launchIntent = DisplayMetricsHelper.isUnknownMode(this.adInfo.getTemplateType()) ? new Intent(activity, RewardVideoAdActivityNew.class) : new Intent(activity, RewardVideoAdActivity.class);
        this.launchIntent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 184), this.adInfo.getId());
    }

    /**
     * Runs on the scheduled pool, so listener calls made here are off the UI thread. An empty or
     * null list, or a null first element, fails with ERROR_2001, and only the first ad is used.
     * onAdRequestSuccess fires before any media is prepared, and DSP weights are handed over
     * before asset loading begins.
     */
    public final void loadAdList(final List<BaseAdInfo> adInfoList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (adInfoList == null || adInfoList.size() <= 0) {
                    RewardVideoAdLoader.this.notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo info = adInfoList.get(0);
                if (info == null) {
                    RewardVideoAdLoader.this.notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                if (RewardVideoAdLoader.this.loadListener != null) {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 173), HexDecryptUtils.decrypt(new byte[0], 214));
                    RewardVideoAdLoader.this.loadListener.onAdRequestSuccess();
                }
                RewardVideoAdLoader.this.templateType = RewardTemplateType.typeOf(info);
                AdInfoStore.put(info.getId(), info);
                RewardVideoAdLoader.this.invokeDspWeight(info);
                RewardVideoAdLoader.this.prepareAssets(info);
            }
        };
        ThreadPools.scheduledPool.submit(runnable);
    }

    /**
     * Sends the failure to the UI thread. Download errors use this path, while request failures
     * call notifyLoadFailed directly.
     */
    public final void postLoadFailure(final AdErrorInfo error) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RewardVideoAdLoader.this.notifyLoadFailed(error);
            }
        };
        ThreadUtils.runOnUiThread(runnable);
    }

    /**
     * Each of the four resources either marks its flag ready at once (cached, absent or not
     * needed) or starts a download whose result arrives in ResourceDownloadListener. All downloads
     * use the ad's choice of disk cache.
     */
    public final void prepareAssets(BaseAdInfo info) {
        this.adInfo = info;
        String imgUrl = info.getAssetImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String localPath = this.cacheManager.getCachedPath(imgUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[0], 106), new Object[0]);
                downloadResource(imgUrl, info.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[0], 245), new Object[0]);
                this.adInfo.setImgLocalPath(localPath);
                this.assetReady = true;
            }
        } else {
            this.assetReady = true;
        }
        // The icon step is skipped only when isUnknownMode holds and the template does not ask for
        // an app icon.
        if (DisplayMetricsHelper.isUnknownMode(this.adInfo.getTemplateType()) && !this.templateType.isNeedDownloadAppIconResource()) {
            this.iconReady = true;
        } else {
            String iconUrl = info.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String localPath2 = this.cacheManager.getCachedPath(iconUrl, info.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath2)) {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 202), new Object[0]);
                    downloadResource(iconUrl, info.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 124), new Object[0]);
                    info.setIconLocalPath(localPath2);
                    this.iconReady = true;
                }
            } else {
                this.iconReady = true;
            }
        }
        // Screenshots matter only when isUnknownMode holds and the template is TEMPLATE_6 or
        // TEMPLATE_6_HORIZONTAL. Every other case marks them ready.
        if (!DisplayMetricsHelper.isUnknownMode(this.adInfo.getTemplateType()) || (this.templateType != RewardTemplateType.TEMPLATE_6 && this.templateType != RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            this.screenshotsReady = true;
        } else {
            // The maps are cleared so entries from an earlier load do not count toward this ad.
            this.screenshotResult.clear();
            this.screenshotDone.clear();
            this.screenshotPaths.clear();
            List<String> urls = info.getAppScreenshotUrls();
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    String localPath3 = this.cacheManager.getCachedPath(url, info.isUseMsaDiskLruCache());
                    if (!TextUtils.isEmpty(localPath3)) {
                        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[0], 110), new Object[0]);
                        this.screenshotPaths.put(url, localPath3);
                    } else {
                        this.screenshotResult.put(url, false);
                        this.screenshotDone.put(url, false);
                        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 111), new Object[0]);
                        downloadResource(url, info.isUseMsaDiskLruCache());
                    }
                }
            }
            // This is true here only if no screenshot needed a download. Otherwise readiness waits
            // for the listener.
            if (areAllScreenshotsDone()) {
                info.setAppScreenshotsLocalPath(this.screenshotPaths);
                this.screenshotsReady = true;
            }
        }
        // For non-video ads the video step is skipped entirely, so extractVideoFrame later finds
        // no local file and returns null.
        if (!info.isVideoAd()) {
            this.videoReady = true;
        } else {
            String videoUrl = info.getVideoUrl();
            String localPath4 = this.cacheManager.getCachedPath(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath4)) {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 109), new Object[0]);
                downloadResource(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 68), new Object[0]);
                info.setVideoLocalPath(localPath4);
                this.videoReady = true;
            }
        }
        // Covers the case where everything was already cached, so success is reported without
        // waiting for any listener callback.
        checkAllReady();
    }

    /**
     * This is called after every download success, including for unrelated URLs. It does nothing
     * until all four flags are true, then stores the last video frame under the ad id, detaches
     * the download listener so later cache events stop reaching this loader, and posts success to
     * the UI thread.
     */
    public final void checkAllReady() {
        if (this.assetReady && this.videoReady && this.iconReady && this.screenshotsReady) {
            RewardVideoManager.getInstance().setVideoFrame(this.adInfo.getId(), extractVideoFrame());
            if (this.downloadListener != null) {
                this.cacheManager.removeListener(this.downloadListener);
                this.downloadListener = null;
            }
            postLoadSuccess();
        }
    }

    public final void postLoadSuccess() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RewardVideoAdLoader.this.notifyLoadSuccess();
            }
        };
        ThreadUtils.runOnUiThread(runnable);
    }

    /**
     * Runs on the UI thread through postLoadSuccess.
     */
    public final void notifyLoadSuccess() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 81), HexDecryptUtils.decrypt(new byte[0], 61));
        if (this.loadListener != null) {
            this.loadListener.onAdLoadSuccess();
        }
    }

    /**
     * The error must be non-null, since its code and message are read unconditionally.
     */
    public final void notifyLoadFailed(AdErrorInfo error) {
        String log = HexDecryptUtils.decrypt(new byte[0], 63) + error.getCode() + Base64DecryptUtils.decrypt(new byte[0], 83) + error.getMessage();
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 239), log);
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Returns null when there is no local video file, or when opening or reading it throws.
     */
    public final Bitmap extractVideoFrame() {
        Bitmap bitmap = null;
        String videoPath = this.adInfo.getVideoLocalPath();
        if (!FileUtils.exists(videoPath)) {
            return null;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, a string in milliseconds. If
            // it does not parse, duration stays 0 and the first frame is taken.
            String durationMs = retriever.extractMetadata(9);
            long duration = 0;
            try {
                duration = Long.parseLong(durationMs);
            } catch (Exception e) {
            }
            // Frame at the end of the video, time given in microseconds
            bitmap = retriever.getFrameAtTime(duration * 1000, 2);
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 5), Base64DecryptUtils.decrypt(new byte[0], 168));
            retriever.release();
        } catch (Exception e2) {
        }
        return bitmap;
    }

    // Hands the DSP weights to the load listener by reflection when its class matches
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // Ads without DSP weights skip the reflective call.
        if (adInfo.getDspWeight() == null) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 162), Base64DecryptUtils.decrypt(new byte[0], 20));
            return;
        }
        try {
            // The method is looked up by name on a class loaded by name, with a single JSONArray
            // parameter. Any lookup or invocation failure is caught and only logged, so loading
            // continues.
            if (this.loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[0], 177))) {
                String listenerClassName = HexDecryptUtils.decrypt(new byte[0], 64);
                Class listenerClass = Class.forName(listenerClassName);
                String methodName = HexDecryptUtils.decrypt(new byte[0], 157);
                Method method = listenerClass.getMethod(methodName, JSONArray.class);
                method.setAccessible(true);
                method.invoke(this.loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 117), Base64DecryptUtils.decrypt(new byte[0], 59), e);
        }
    }

    /**
     * Every download shares one listener per loader. Success or failure for each URL comes back
     * through it.
     */
    public final void downloadResource(String url, boolean useMsaDiskLruCache) {
        if (this.downloadListener == null) {
            this.downloadListener = new ResourceDownloadListener();
            this.cacheManager.addListener(this.downloadListener);
        }
        this.cacheManager.load(url, useMsaDiskLruCache);
    }

    /**
     * URLs are matched in a fixed order: asset image, icon, video, then pending screenshots. The
     * first match decides which field is updated.
     */
    public class ResourceDownloadListener implements CacheManager.CacheListener {
        public ResourceDownloadListener() {
        }

        @Override
        public void onSuccess(String url) {
            AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 191), new Object[0]);
            if (RewardVideoAdLoader.this.adInfo != null) {
                if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getAssetImageUrl())) {
                    RewardVideoAdLoader.this.assetReady = true;
                    RewardVideoAdLoader.this.adInfo.setImgLocalPath(RewardVideoAdLoader.this.cacheManager.getCachedPath(url, RewardVideoAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getIconUrl())) {
                    RewardVideoAdLoader.this.iconReady = true;
                    RewardVideoAdLoader.this.adInfo.setIconLocalPath(RewardVideoAdLoader.this.cacheManager.getCachedPath(url, RewardVideoAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getVideoUrl())) {
                    RewardVideoAdLoader.this.videoReady = true;
                    RewardVideoAdLoader.this.adInfo.setVideoLocalPath(RewardVideoAdLoader.this.cacheManager.getCachedPath(url, RewardVideoAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (RewardVideoAdLoader.this.screenshotDone.containsKey(url)) {
                    RewardVideoAdLoader.this.screenshotDone.put(url, true);
                    RewardVideoAdLoader.this.screenshotResult.put(url, true);
                    RewardVideoAdLoader.this.screenshotPaths.put(url, RewardVideoAdLoader.this.cacheManager.getCachedPath(url, RewardVideoAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                    if (RewardVideoAdLoader.this.areAllScreenshotsDone()) {
                        RewardVideoAdLoader.this.screenshotsReady = true;
                        RewardVideoAdLoader.this.adInfo.setAppScreenshotsLocalPath(RewardVideoAdLoader.this.screenshotPaths);
                    }
                }
            }
            RewardVideoAdLoader.this.checkAllReady();
        }

        @Override
        public void onError(String url) {
            String sb = HexDecryptUtils.decrypt(new byte[0], 153) + url;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 110), sb);
            if (RewardVideoAdLoader.this.adInfo != null) {
                if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getAssetImageUrl())) {
                    RewardVideoAdLoader.this.assetReady = false;
                } else if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getIconUrl())) {
                    RewardVideoAdLoader.this.iconReady = false;
                } else if (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getVideoUrl())) {
                    RewardVideoAdLoader.this.videoReady = false;
                } else if (RewardVideoAdLoader.this.screenshotDone.containsKey(url)) {
                    RewardVideoAdLoader.this.screenshotDone.put(url, true);
                    RewardVideoAdLoader.this.screenshotResult.put(url, false);
                    // Screenshots count as ready when at least one of them was downloaded
                    if (RewardVideoAdLoader.this.areAllScreenshotsDone()) {
                        RewardVideoAdLoader.this.screenshotsReady = RewardVideoAdLoader.this.hasAnyScreenshotResult();
                    }
                    if (RewardVideoAdLoader.this.screenshotsReady) {
                        RewardVideoAdLoader.this.adInfo.setAppScreenshotsLocalPath(RewardVideoAdLoader.this.screenshotPaths);
                    }
                }
            }
            // A screenshot failure counts as required only after every pending screenshot has
            // reported and none succeeded. URLs that match nothing leave isRequired false.
            boolean isRequired = RewardVideoAdLoader.this.adInfo != null && (TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getAssetImageUrl()) || TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getVideoUrl()) || TextUtils.equals(url, RewardVideoAdLoader.this.adInfo.getIconUrl()) || (RewardVideoAdLoader.this.areAllScreenshotsDone() && !RewardVideoAdLoader.this.screenshotsReady));
            if (isRequired) {
                RewardVideoAdLoader.this.postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                RewardVideoAdLoader.this.cacheManager.removeListener(this);
                RewardVideoAdLoader.this.downloadListener = null;
            }
        }
    }
}
