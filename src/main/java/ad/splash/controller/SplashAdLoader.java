/*
 * Loads one splash ad and shows it in a given container. requestAd stores the container and
 * listener, then sends a request whose callback passes the ad list to handleAdList or the error to
 * reportFailure. Only the first ad is used. Its image comes straight from the asset cache when a
 * local path exists, or else is downloaded through an ImageLoadCallback before showAd runs. showAd
 * and reportFailure read the container and listener that requestAd stored, so requestAd must be
 * called first.
 */
package ad.splash.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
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

public class SplashAdLoader {
    /**
     * Does the actual display in showAd and is released by destroy.
     */
    public SplashAdController presenter;
    public SplashAd.SplashAdListener listener;
    public CacheManager imageCache;
    public ViewGroup container;

    public ImageLoadCallback imageCallback;

    public SplashAdLoader() {
        presenter = new SplashAdController();
        imageCache = AdAssetCache.getInstance();
    }

    /**
     * The container and listener are stored before the request is sent, so later callbacks use
     * them. The clearing of old views is posted to the UI thread, so it may run after the request
     * has started.
     */
    public void requestAd(final ViewGroup container, String adModel, SplashAd.SplashAdListener listener) {
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 22), new Object[0]);
        this.container = container;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();

            }
        });

        this.listener = listener;

        RequestParams requestParams = new RequestParams();
        requestParams.version = 1;
        // The ad model string is passed as the request key unchanged.
        requestParams.key = adModel;
        requestParams.value = String.valueOf(0);

        // Success goes on to image loading; any request error reaches the listener through
        // reportFailure.
        requestParams.source = new AdLoadCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> adInfoList) {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                        Base64DecryptUtils.decrypt(new byte[]{}, 97));
                handleAdList(adInfoList);
            }

            @Override
            public void onError(AdErrorInfo error) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 211) + error.getCode();
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 237), msg);

                reportFailure(error);
            }
        };

        AdRequestHandler.getInstance().handle(requestParams);
    }

    public final void handleAdList(List<BaseAdInfo> adList) {
        // A null or empty list is reported as ERROR_2001. With three ads, only index 0 is used and
        // the others are ignored.
        if (adList == null || adList.size() <= 0) {
            reportFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
            return;
        }

        BaseAdInfo first = adList.get(0);
        if (first != null) {
            loadImage(first);
        } else {
            reportFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
        }
    }

    public final void loadImage(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        // A non-empty cached path means the image is already stored locally, so the ad is shown at
        // once. Otherwise the callback is registered before load is called, so it is in place for
        // whatever the load reports.
        String imgLocalPath = imageCache.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgLocalPath)) {
            //图片已经存在则直接进行展示
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 251), new Object[0]);
            adInfo.setImgLocalPath(imgLocalPath);
            showAd(adInfo);
        } else {
            //图片没有下载成
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 203), new Object[0]);
            ImageLoadCallback callback = new ImageLoadCallback(adInfo);
            imageCache.addListener(callback);
            imageCache.load(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * onAdLoaded fires before the presenter displays the ad. With a null listener, the presenter
     * is still called with null.
     */
    public final void showAd(BaseAdInfo adInfo) {
        if (listener != null) {
            listener.onAdLoaded();
        }

        presenter.showAd(adInfo, container, listener);
    }

    public final void handleImageError(AdErrorInfo error) {
        reportFailure(error);
    }

    /**
     * The log message joins the error code and message. With no listener, the failure is only
     * logged.
     */
    public final void reportFailure(AdErrorInfo error) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 40) + error.getCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 92) + error.getMessage();
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 119), msg);
        if (listener != null) {
            listener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Releases only the presenter; the image cache and any callbacks registered with it are left
     * as they are.
     */
    public void destroy() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 58));
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * The cache may report URLs other than this ad's, so each result is matched against the ad's
     * asset URL. Only a match acts and unregisters this callback; on a mismatch it stays
     * registered.
     */
    public class ImageLoadCallback implements CacheManager.CacheListener {
        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onSuccess(String imgUrl) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            if (adInfo != null
                    && TextUtils.equals(imgUrl, adInfo.getAssetImageUrl())) {

                // The path is looked up again because the download has just stored it.
                String imgLocalPath = imageCache.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
                adInfo.setImgLocalPath(imgLocalPath);
                showAd(adInfo);

                imageCache.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onError(String imgUrl) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 156) + imgUrl;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 26), msg);
            if (adInfo != null
                    && TextUtils.equals(imgUrl, adInfo.getAssetImageUrl())) {
                // Every image failure is reported as ERROR_3000, whatever the cause.
                handleImageError(new AdErrorInfo(MimoAdError.ERROR_3000));

                imageCache.removeListener(this);
                imageCallback = null;
            }
        }
    }
}
