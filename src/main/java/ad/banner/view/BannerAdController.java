/*
 * Runs one banner ad inside a container the caller supplies. load builds a BannerAdView on the
 * main thread. That view reports back through the listener callbacks, and onShown then lays it
 * out, attaches a JsonChecker marker child and creates a ViewVisibilityChecker whose callback
 * reports the impression. showAd builds a replacement view for a new ad; once it reports shown,
 * layoutAdView slides it in and slideInAdView swaps the adView field when the animation ends. load
 * must come before showAd, because showAd needs container and adView to be set.
 */
package ad.banner.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.BannerAdView;
import ad.common.JsonChecker;
import misadex.sdk.internal.common.core.click.AdInteractionHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.banner.view.BannerAdController2;
import ads.tracking.AdMonitorTracker;
import ads.tracking.AdReportCodes;
import app.util.AppLog;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;
import app.collect.info.DeviceInfo;
import ad.overlay.ViewVisibilityChecker;

import java.math.BigDecimal;

public class BannerAdController implements BannerAdView.BannerEventListener, JsonChecker.OnShownListener {

    /**
     * Job to check whether an Ad is really displaying
     */
    public ViewVisibilityChecker dismissTask;

    /** View added to the container that reports its lifecycle to this controller */
    public JsonChecker bannerView;

    /**
     * Application context taken in the constructor; every BannerAdView is built from it and screen
     * size is measured with it.
     */
    public Context appContext;

    /**
     * Scale applied to the banner root in layoutAdView; there a value below 0 becomes 0.01 and one
     * above 1 becomes 1.
     */
    public float scale;

    /**
     * Starts false, so the first rendered view is added without animation; showAd sets it true and
     * nothing here resets it, so every later view slides in.
     */
    public boolean slideEnabled;

    /**
     * View currently shown, or the one being rendered after load; only a finished or cancelled
     * slide-in replaces it, and releaseResources clears it.
     */
    public BannerAdView adView;

    /**
     * Ad data from the latest load or showAd; all tracking and analytics calls read it, and
     * onClose and onShown dereference it without a null check.
     */
    public BaseAdInfo adInfo;

    public AdMonitorTracker<BaseAdInfo> monitorTracker;

    /**
     * Decides whether a click is allowed and performs the click action; it also holds receivers
     * that releaseResources unregisters.
     */
    public AdInteractionHelper<BaseAdInfo> controller;

    /**
     * Main-looper handler that runs view creation and the visibility checker, and from which the
     * checker is removed on pause and release.
     */
    public Handler mainHandler;

    /**
     * Caller's callbacks; notifyDismiss and notifyRenderFail set it to null, so no callback of any
     * kind reaches the caller afterwards.
     */
    public BannerAd.BannerInteractionListener interactionListener;

    /**
     * Time at which loading of the AD started
     */
    public long loadTime = 0;

    /**
     * the container BannerAd will be filled
     */
    public ViewGroup container;

    /**
     * The same tracker is given to the click helper, so clicks and lifecycle events report to one
     * place.
     */
    public BannerAdController(Context context, AdMonitorTracker<BaseAdInfo> monitorTracker2) {
        appContext = context.getApplicationContext();
        monitorTracker = monitorTracker2;
        mainHandler = new Handler(Looper.getMainLooper());
        controller = new AdInteractionHelper<>(appContext, monitorTracker2);
    }

    /**
     * Records the start time that analytics later measures against, stores the info and listener,
     * and fails at once with ERROR_2001 when the info is null. Otherwise the view is created on
     * the main thread; an exception there goes to onClose, which reports ERROR_3000. Success
     * arrives later through onShown.
     */
    public void load(Activity activity, BaseAdInfo adInfo2, ViewGroup viewGroup, float scale2, BannerAd.BannerInteractionListener listener) {
        loadTime = System.currentTimeMillis();
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        adInfo = adInfo2;
        // Stored before the null check so that notifyRenderFail just below can still reach the
        // caller.
        interactionListener = listener;
        if (adInfo2 == null) {
            int code = MimoAdError.ERROR_2001.ERROR_CODE;
            notifyRenderFail(code, MimoAdError.ERROR_2001.ERROR_MSG);
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 3));
            return;
        }
        adInfo2.setLaunchActivity(activity);
        scale = scale2;
        container = viewGroup;
        // Posted so load may be called from any thread while the view itself is created on the
        // main thread.
        mainHandler.post(new Runnable() {

            public void run() {
                try {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                    // The field is set before rendering finishes, so a later showAd passes its
                    // adView check as soon as this has run.
                    BannerAdController.this.adView = new BannerAdView(BannerAdController.this.appContext);
                    BannerAdController.this.adView.setViewListener(BannerAdController.this);
                    BannerAdController.this.adView.setAdInfo(adInfo2);
                } catch (Exception e) {
                    AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 122), e);
                    BannerAdController.this.onClose();
                }
            }
        });
    }

    /**
     * Replaces the shown ad without a new load. It only logs when container or adView is still
     * null (no prior load) or the info is null. The new view is not stored here; it reaches the
     * screen through onShown, layoutAdView and slideInAdView.
     */
    public void showAd(BaseAdInfo adInfo2) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 48));
        if (this.container == null || adInfo2 == null || this.adView == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 248) + (this.container == null) + HexDecryptUtils.decrypt(new byte[]{}, 235) + (adInfo2 == null) + Base64DecryptUtils.decrypt(new byte[]{}, 87) + (this.adView == null));
            return;
        }
        this.mainHandler.post(new Runnable() {

            public void run() {
                try {
                    // Set before the view is built, so layoutAdView animates it in when it reports
                    // shown.
                    BannerAdController.this.slideEnabled = true;
                    // The new view replaces the current one once it has rendered (see onShown)
                    BannerAdView nextAdView = new BannerAdView(BannerAdController.this.appContext);
                    nextAdView.setViewListener(BannerAdController.this);
                    nextAdView.setAdInfo(adInfo2);
                    // The info is switched right away, so clicks and tracking target the new ad
                    // while the old view may still be on screen.
                    BannerAdController.this.adInfo = adInfo2;
                } catch (Exception e) {
                    AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 98), e);
                    BannerAdController.this.onClose();
                }
            }
        });
    }

    /**
     * Serves as the view's close callback and as the failure path of load and showAd. It tracks
     * the event against loadTime and reports ERROR_3000 as a render failure. Unlike
     * notifyRenderFail it keeps the listener set, and it removes no views.
     */
    @Override
    public void onClose() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        String upId = this.adInfo.getUpId();
        BaseAdInfo baseAdInfo = this.adInfo;
        long startTime = this.loadTime;
        AnalyticsTracker.trackAdEvent(upId, baseAdInfo, HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 138), startTime, HexDecryptUtils.decrypt(new byte[]{}, 216));
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Adds the rendered view at full size after removing every child of the container, including
     * any JsonChecker marker. With sliding enabled, the view starts offset and is animated in. The
     * scale is then clamped and applied to the banner root: 1.5 becomes 1.0, -0.2 becomes 0.01 and
     * 0.5 stays 0.5.
     */
    public final void layoutAdView(BannerAdView bannerAdView) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 94));
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        if (!this.slideEnabled) {
            this.container.removeAllViews();
            this.container.addView(bannerAdView, layoutParams);
        } else {
            // Offset by the device's smaller screen dimension, the same distance slideInAdView
            // animates it from.
            bannerAdView.setTranslationX((float) DeviceInfo.getMinScreenSize(this.appContext));
            this.container.removeAllViews();
            this.container.addView(bannerAdView, layoutParams);
            slideInAdView(bannerAdView);
        }
        // Both comparisons use the value captured before clamping; no value is both below 0 and
        // above 1, so at most one branch rewrites the field.
        BigDecimal scaleValue = BigDecimal.valueOf((double) this.scale);
        if (scaleValue.compareTo(BigDecimal.valueOf(0.0d)) < 0) {
            this.scale = 0.01f;
        }
        if (scaleValue.compareTo(BigDecimal.valueOf(1.0d)) > 0) {
            this.scale = 1.0f;
        }
        // When getBannerRoot returns null, no scale is applied.
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(this.scale);
            bannerAdView.getBannerRoot().setScaleY(this.scale);
        }
    }

    /**
     * Plays two animations together: the current adView moves left by the smaller screen dimension
     * while the new view moves from that offset to 0. With no current view it returns without
     * animating, and adView stays unchanged.
     */
    public final void slideInAdView(final BannerAdView bannerAdView) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        if (this.adView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 156));
            return;
        }
        int minScreenSize = DeviceInfo.getMinScreenSize(this.appContext);
        FrameLayout frameLayout = this.adView;
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(frameLayout, HexDecryptUtils.decrypt(new byte[]{}, 67), frameLayout.getTranslationX(), (float) (-minScreenSize));
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(bannerAdView, Base64DecryptUtils.decrypt(new byte[]{}, 32), (float) minScreenSize, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideOut, slideIn);
        animatorSet.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            // Until the animation ends, adView still refers to the outgoing view; only then is the
            // old view released and the new one adopted.
            public void onAnimationEnd(Animator animator) {
                if (BannerAdController.this.adView != null) {
                    BannerAdController.this.adView.release();
                }
                BannerAdController.this.adView = bannerAdView;
            }

            public void onAnimationCancel(Animator animator) {
                BannerAdController.this.adView = bannerAdView;
            }
        });
        animatorSet.start();
    }

    /**
     * Close button: tracks CLOSE, tells the caller the ad was dismissed, then removes views and
     * receivers. notifyDismiss must run before anything else clears state, because it is the last
     * point at which the listener is still set.
     */
    @Override
    public void onButtonClick() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 176));
        this.monitorTracker.trackAsync(AdEvent.CLOSE, this.adInfo, null);
        notifyDismiss();
        releaseResources();
    }

    /**
     * Checks first whether a click on the view's area type is allowed; a rejected click is dropped
     * with no tracking or callback. An allowed click is tracked with the report codes, passed to
     * the helper for the click action, and then forwarded to the caller.
     */
    @Override
    public void onAdClick(View view, AdReportCodes adReportCodes) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        if (this.controller.checkClickAllowed(this.adInfo, clickAreaType)) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 82));
            this.monitorTracker.trackAsync(AdEvent.CLICK, this.adInfo, adReportCodes);
            this.controller.onAdClick(this.adInfo, clickAreaType);
            notifyClick();
        }
    }

    public final void notifyClick() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 140));
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdClick();
        }
    }

    public final void notifyDismiss() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 88));
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdDismiss();
            this.interactionListener = null;
        }
    }

    /**
     * Logs the code and message, forwards them once, then detaches the listener as notifyDismiss
     * does.
     */
    public final void notifyRenderFail(int code, String message) {
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 132) + code + HexDecryptUtils.decrypt(new byte[]{}, 252) + message;
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 207), logMessage);
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onRenderFail(code, message);
            this.interactionListener = null;
        }
    }

    /**
     * Called by a rendered view. Tracks analytics against loadTime and lays the view out. It then
     * swaps any existing JsonChecker child for a fresh one wired to this controller and builds a
     * visibility checker on the container. onRenderSuccess is sent even when no container is set.
     */
    @Override
    public void onShown(BannerAdView bannerAdView) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        AnalyticsTracker.trackAdEvent(this.adInfo.getUpId(), this.adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 216), this.loadTime, "");
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            layoutAdView(bannerAdView);
            // Any JsonChecker already among the direct children is removed, so after this step the
            // container holds only the new marker.
            this.bannerView = findBannerView(this.container);
            JsonChecker jsonChecker = this.bannerView;
            if (jsonChecker != null) {
                this.container.removeView(jsonChecker);
            }
            this.bannerView = new JsonChecker(this.container);
            // Rendering alone sends no impression; the VIEW event and the caller's onAdShow come
            // only from this checker's onAdShow callback.
            this.dismissTask = new ViewVisibilityChecker(this.mainHandler, viewGroup, new ViewVisibilityChecker.Listener() {

                @Override
                public void onAdShow() {
                    BannerAdController.this.reportShow();
                }
            });
            this.bannerView.setOnShownListener(this);
            this.container.addView(this.bannerView);
        }
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onRenderSuccess();
        }
    }

    /**
     * Records the impression through trackEvent, whereas CLOSE and CLICK use trackAsync, then
     * notifies the caller.
     */
    public final void reportShow() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 106));
        this.monitorTracker.trackEvent(AdEvent.VIEW, this.adInfo);
        BannerAd.BannerInteractionListener bannerInteractionListener = this.interactionListener;
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdShow();
        }
    }

    /**
     * Returns the first direct child that is a JsonChecker, or null; nested views are not
     * searched.
     */
    public JsonChecker findBannerView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof JsonChecker) {
                return (JsonChecker) childAt;
            }
        }
        return null;
    }

    /**
     * Removing before posting keeps at most one pending run of the checker; before the first
     * onShown there is no checker and nothing happens.
     */
    @Override
    public void resume() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 168));
        ViewVisibilityChecker viewVisibilityChecker = this.dismissTask;
        if (viewVisibilityChecker != null) {
            this.mainHandler.removeCallbacks(viewVisibilityChecker);
            this.mainHandler.post(this.dismissTask);
        }
    }

    /**
     * Drops pending visibility checks until resume posts the checker again.
     */
    @Override
    public void pause() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 68));
        ViewVisibilityChecker viewVisibilityChecker = this.dismissTask;
        if (viewVisibilityChecker != null) {
            this.mainHandler.removeCallbacks(viewVisibilityChecker);
        }
    }

    /**
     * Stops the checker, empties the container, unregisters the helper's receivers and drops
     * adView. The container and adInfo stay set, and the listener is not cleared here.
     */
    public void releaseResources() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 90));
        ViewVisibilityChecker viewVisibilityChecker = this.dismissTask;
        if (viewVisibilityChecker != null) {
            this.mainHandler.removeCallbacks(viewVisibilityChecker);
        }
        if (!(this.container == null)) {
            this.container.removeAllViews();
        }
        this.controller.unregisterReceivers();
        this.adView = null;
    }

    public ViewGroup getContainer() {
        return this.container;
    }
}
