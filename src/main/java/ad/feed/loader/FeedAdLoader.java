/*
 * Loads one feed ad and prepares its media. loadAd sends a request through the shared request
 * handler; the first ad of a non-empty result is kept in adInfo, the listener is told the request
 * succeeded, and then the image (and, for video ads, the video) is looked up in the asset cache.
 * The imageReady and videoReady flags record which assets are local. Missing assets are fetched
 * through one CacheCallback registered with the cache manager, whose results set those flags, and
 * once both are true the listener is told on the UI thread. Rendering, binding, muting and release
 * go to the FeedAdController.
 */
package ad.feed.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.report.AdLoadCallback;
import app.download.CacheManager;
import app.download.AdAssetCache;
import app.net.handler.AdRequestHandler;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.ThreadUtils;
import app.model.error.AdErrorInfo;

import java.util.List;

public class FeedAdLoader
{
  /**
   * Every notification checks this for null, so a notification that fires before loadAd has set a
   * listener does nothing.
   */
  public FeedAd.FeedLoadListener loadListener;
  
  public BaseAdInfo adInfo;
  
  public FeedAdController feedRenderer = new FeedAdController();
  
  /**
   * Set to true also when the ad has no image URL, so an absent image does not block completion;
   * videoReady does the same for ads that are not video ads.
   */
  public boolean imageReady = false;
  
  public boolean videoReady = false;
  
  public CacheManager cacheManager = AdAssetCache.getInstance();
  
  /**
   * Null while no download is pending. It is created lazily by requestCache, shared by the image
   * and video downloads, and set back to null when loading finishes or fails.
   */
  public CacheCallback cacheCallback;
  
  public void loadAd(String paramString, FeedAd.FeedLoadListener paramFeedLoadListener)
  {
    AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 95));
    this.loadListener = paramFeedLoadListener;
    // Cleared before each request so readiness left over from a previous ad cannot count toward
    // this one.
    this.imageReady = false;
    this.videoReady = false;
    RequestParams requestParams = new RequestParams();
    requestParams.version = 1;
    requestParams.key = paramString;
    requestParams.value = String.valueOf(0);
    requestParams.source = new AdLoadCallback() {
          @Override
          public void onSuccess(List<BaseAdInfo> paramList) {
            // Only the first ad is used. A null or empty list, or a null first element, is
            // reported as ERROR_2001.
            if (paramList != null && paramList.size() > 0) {
              BaseAdInfo baseAdInfo = paramList.get(0);
              if (baseAdInfo == null) {
                FeedAdLoader.this.onLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                return;
              }
              AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 36),
                  HexDecryptUtils.decrypt(new byte[]{}, 233));
              FeedAdLoader.this.handleAdInfo(baseAdInfo);
              return;
            }
            FeedAdLoader.this.onLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
          }
          
          @Override
          public void onError(AdErrorInfo paramAdErrorInfo) {
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 41) + paramAdErrorInfo.getCode();
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 74), str);
            FeedAdLoader.this.onLoadFailed(paramAdErrorInfo);
          }
        };
    AdRequestHandler.getInstance().handle(requestParams);
  }
  
  public final void onLoadFailed(AdErrorInfo paramAdErrorInfo)
  {
    if (this.loadListener != null) {
      // Runs the listener on the calling thread; postLoadFailed is the variant that moves the call
      // to the UI thread.
      this.loadListener.onAdLoadFailed(paramAdErrorInfo.getCode(), paramAdErrorInfo.getMessage());
    }
  }
  
  public final void notifyResourceCached() {
    if (this.loadListener != null) {
      this.loadListener.onAdResourceCached();
    }
  }
  
  /* Reports the cached resources once both the image and the video are ready. */
  public final void tryFinish()
  {
    if (this.imageReady && this.videoReady) {
      postResourceCached();
      // Unregistering and clearing the field lets a later requestCache register a fresh callback
      // instead of reusing a detached one.
      this.cacheManager.removeListener(this.cacheCallback);
      this.cacheCallback = null;
    }
  }
  
  public final void postResourceCached() {
    ThreadUtils.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            FeedAdLoader.this.notifyResourceCached();
          }
        });
  }
  
  public final void requestCache(String paramString, boolean paramBoolean) {
    // Example: if neither the image nor the video is cached, the first call creates and registers
    // the callback and the second reuses it, so both downloads report to one listener.
    if (this.cacheCallback == null) {
      this.cacheCallback = new CacheCallback();
      this.cacheManager.addListener(this.cacheCallback);
    } 
    this.cacheManager.load(paramString, paramBoolean);
  }
  
  public final void cacheAssets(BaseAdInfo paramBaseAdInfo) {
    String str = paramBaseAdInfo.getAssetImageUrl();
    if (!TextUtils.isEmpty(str)) {
      // An empty path means the asset is not stored yet. The same isUseMsaDiskLruCache choice is
      // passed to both the lookup and the load, so both use the same cache.
      String str1 = this.cacheManager.getCachedPath(str, paramBaseAdInfo.isUseMsaDiskLruCache());
      if (TextUtils.isEmpty(str1)) {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 217));
        requestCache(str, paramBaseAdInfo.isUseMsaDiskLruCache());
      } else {
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        paramBaseAdInfo.setImgLocalPath(str1);
        this.imageReady = true;
      } 
    } else {
      this.imageReady = true;
    } 
    if (paramBaseAdInfo.isVideoAd()) {
      String str1 = paramBaseAdInfo.getVideoUrl();
      String str2 = this.cacheManager.getCachedPath(str1, paramBaseAdInfo.isUseMsaDiskLruCache());
      if (TextUtils.isEmpty(str2)) {
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        requestCache(str1, paramBaseAdInfo.isUseMsaDiskLruCache());
      } else {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 13));
        paramBaseAdInfo.setVideoLocalPath(str2);
        this.videoReady = true;
      } 
    } else {
      this.videoReady = true;
    } 
    // Example: the image is already cached and the ad is not a video, so both flags are true and
    // the listener is notified at once. Otherwise completion waits for CacheCallback.
    tryFinish();
  }
  
  public final void handleAdInfo(BaseAdInfo paramBaseAdInfo) {
    this.adInfo = paramBaseAdInfo;
    // Reported before caching starts, so onAdRequestSuccess always comes before
    // onAdResourceCached.
    notifyRequestSuccess();
    cacheAssets(paramBaseAdInfo);
  }
  
  public final void notifyRequestSuccess() {
    if (this.loadListener != null) {
      this.loadListener.onAdRequestSuccess();
    } 
  }
  
  public final void postLoadFailed(final AdErrorInfo paramAdErrorInfo) {
    ThreadUtils.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            FeedAdLoader.this.onLoadFailed(paramAdErrorInfo);
          }
        });
  }
  
  public void setMuted(boolean paramBoolean) {
    this.feedRenderer.setMuted(paramBoolean);
  }
  
  public View getAdView() {
    // adInfo stays null until a request succeeds, so render receives null if called earlier.
    return (this.feedRenderer != null) ? this.feedRenderer.render(this.adInfo) : 
      null;
  }
  
  public void showAd(Activity paramActivity, ViewGroup paramViewGroup, FeedAd.FeedInteractionListener paramFeedInteractionListener) {
    this.feedRenderer.bind(paramActivity, paramViewGroup, this.adInfo, paramFeedInteractionListener);
  }
  
  public void destroy() {
    if (this.feedRenderer != null)
      this.feedRenderer.release(); 
  }
  
  public class CacheCallback implements CacheManager.CacheListener {
    public CacheCallback() {}
    
    @Override
    public void onSuccess(String param1String) {
      AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 65));
      if (FeedAdLoader.this.adInfo != null) {
        // The image URL is checked first. If the image and video share one URL, one success event
        // sets only imageReady.
        if (TextUtils.equals(param1String, FeedAdLoader.this.adInfo.getAssetImageUrl())) {
          FeedAdLoader.this.imageReady = true;
          FeedAdLoader.this.adInfo.setImgLocalPath(FeedAdLoader.this.cacheManager.getCachedPath(param1String, FeedAdLoader.this.adInfo.isUseMsaDiskLruCache()));
        } else if (TextUtils.equals(param1String, FeedAdLoader.this.adInfo.getVideoUrl())) {
          FeedAdLoader.this.videoReady = true;
          FeedAdLoader.this.adInfo.setVideoLocalPath(FeedAdLoader.this.cacheManager.getCachedPath(param1String, FeedAdLoader.this.adInfo.isUseMsaDiskLruCache()));
        } 
      }
      // Also called when the URL matches neither asset; the flags are then simply checked again.
      FeedAdLoader.this.tryFinish();
    }
    
    @Override
    public void onError(String param1String) {
      String str = Base64DecryptUtils.decrypt(new byte[]{}, 85) + param1String;
      AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 79), str);
      // Errors for unrelated URLs are ignored. A matching error reports ERROR_3000 and detaches
      // this callback, so any later result for the other asset no longer reaches the loader and
      // resource-cached is never sent.
      if (FeedAdLoader.this.adInfo != null && (TextUtils.equals(param1String, FeedAdLoader.this.adInfo.getAssetImageUrl()) || TextUtils.equals(param1String, FeedAdLoader.this.adInfo.getVideoUrl()))) {
        FeedAdLoader.this.postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
        FeedAdLoader.this.cacheManager.removeListener(this);
        FeedAdLoader.this.cacheCallback = null;
      } 
    }
  }
}
