/*
 * Shows a banner ad inside a host container and relays its lifecycle to the caller's
 * BannerInteractionListener. showAd stores the ad, activity and listener, then builds and binds a
 * BannerAdView2 on the main thread; after that the controller reacts to the view's
 * BannerViewListener callbacks. onShown places the view, swaps in a fresh JsonChecker, and creates
 * a ViewVisibilityChecker whose onAdShow triggers the view report. renderAd binds a replacement
 * banner that slides in over the current one, and animateIn hands the bannerView field over when
 * the animation finishes. pause, resume and release add and remove the visibility checker on the
 * one shared main-thread handler, and release also empties the container.
 */
package ad.banner.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BannerAdView2;
import ad.common.JsonChecker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import misadex.sdk.internal.common.core.click.AdInteractionHelper;
import ad.overlay.ViewVisibilityChecker;
import ads.tracking.AdMonitorTracker;
import ads.tracking.AdReportCodes;
import app.analytics.AnalyticsTracker;
import app.collect.info.DeviceInfo;
import app.util.AppLog;
import app.util.ViewUtils;

import java.math.BigDecimal;

public class BannerAdController3 implements BannerAdView2.BannerViewListener, JsonChecker.OnShownListener {
    /**
     * False until renderAd runs. After that, addBannerView slides each later banner in from the
     * right instead of swapping it in place, because no shown code sets it back to false.
     */
    public boolean slideIn;
    public BannerAd.BannerInteractionListener interactionListener;
    public BaseAdInfo adInfo;
    public BannerAdView2 bannerView;
    /**
     * Bound to the main looper, so view building, animation hand-off and visibility checks all run
     * on the UI thread. Because there is only one handler, removeCallbacks in pause and release
     * can cancel a checker that resume posted.
     */
    public Handler handler;
    public Activity activity;
    /**
     * The application context, taken in the constructor; the Activity given to showAd is kept
     * separately for binding, screen width and orientation.
     */
    public Context context;
    public ViewGroup container;
    public JsonChecker checkerView;
    public AdInteractionHelper<BaseAdInfo> interactionHelper;
    public ViewVisibilityChecker visibilityChecker;
    /**
     * Wall-clock millis of the last showAd call, sent with the analytics events in onShown and
     * onFallback; it stays 0 if showAd never ran.
     */
    public long showTime = 0;
    public float scale;
    public AdMonitorTracker<BaseAdInfo> tracker;

    public BannerAdController3(Context context, AdMonitorTracker<BaseAdInfo> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
        // The Handler is tied to the main looper whatever thread constructs the controller.
        // interactionHelper shares the same tracker that records CLICK and CLOSE.
        handler = new Handler(Looper.getMainLooper());
        interactionHelper = new AdInteractionHelper<>(this.context, tracker);
    }

    /**
     * The fields are set before the null check so that notifyRenderFail can still reach the
     * listener. With a null ad it reports ERROR_2001 and returns, leaving scale and container
     * unset.
     */
    public void showAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, float scale, BannerAd.BannerInteractionListener interactionListener) {
        showTime = System.currentTimeMillis();
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        this.adInfo = adInfo;
        this.activity = activity;
        this.interactionListener = interactionListener;
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 119));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;

        // Construction is deferred to the main thread, so showAd returns before the view exists.
        // The outcome arrives later through the listener callbacks of the view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 155));
                    // bannerView is assigned before bind, so renderAd's null check and animateIn
                    // see a current banner even if bind is still in progress.
                    bannerView = new BannerAdView2(context);
                    bannerView.setViewListener(BannerAdController3.this);
                    bannerView.bind(activity, adInfo);
                } catch (Exception e) {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 247), e);
                    BannerAdController3.this.onFallback();
                }

            }
        });
    }

    /**
     * Works only after showAd has set container and bannerView; otherwise it just logs which of
     * the three is null. The new view is not stored in bannerView here. animateIn makes it current
     * once the slide animation ends or is cancelled.
     */
    public void renderAd(BaseAdInfo ad) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        if (container == null || ad == null || bannerView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 134) + (container == null) + Base64DecryptUtils.decrypt(new byte[]{}, 62) + (ad == null) + Base64DecryptUtils.decrypt(new byte[]{}, 188) + (bannerView == null));
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set before bind, so that addBannerView animates this banner in instead
                        // of dropping it into place.
                        slideIn = true;
                        BannerAdView2 b1 = new BannerAdView2(context);
                        b1.setViewListener(BannerAdController3.this);
                        b1.bind(activity, ad);
                        // Switched only after bind succeeds, so if bind throws, onFallback still
                        // logs the previous ad's info.
                        adInfo = ad;
                    }catch (Exception e) {
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 173), e);
                        onFallback();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 81));
        if (visibilityChecker != null) {
            handler.removeCallbacks(visibilityChecker);
        }
    }

    @Override
    public void resume() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 163));
        if (visibilityChecker != null) {
            // Removing before posting leaves at most one pending run of the checker, so repeated
            // resume calls don't stack duplicate checks.
            handler.removeCallbacks(visibilityChecker);
            handler.post(visibilityChecker);
        }
    }

    /**
     * Clears the views and receivers but keeps adInfo and the listener; bannerView becomes null,
     * so a later renderAd only logs.
     */
    public void release() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 139));
        if (visibilityChecker != null) {
            handler.removeCallbacks(visibilityChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        interactionHelper.unregisterReceivers();
        bannerView = null;
    }

    @Override
    public void onShown(final BannerAdView2 view) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 76));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 87), showTime, "");
        if (container != null) {
            addBannerView(view);
            // Removes any leftover JsonChecker, so the container holds exactly one after the new
            // checker is added below.
            checkerView = findCheckerView(container);
            if (checkerView != null) {
                container.removeView(checkerView);
            }
            checkerView = new JsonChecker(container);
            // When the checker decides the container is visible, reportView tracks a VIEW event
            // and calls the listener's onAdShow.
            visibilityChecker = new ViewVisibilityChecker(handler, container, new ViewVisibilityChecker.Listener() {
                @Override
                public void onAdShow() {
                    reportView();
                }
            });
            checkerView.setOnShownListener(this);
            container.addView(checkerView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onFallback() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 215));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 178), showTime, Base64DecryptUtils.decrypt(new byte[]{}, 176));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onClose() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 101));
        tracker.trackAsync(AdEvent.CLOSE, adInfo, null);
        reportDismiss();
        release();
    }

    @Override
    public void onClick2(View view, AdReportCodes report) {
        ClickAreaType type = ViewUtils.getClickAreaType(view);
        if (!interactionHelper.checkClickAllowed(adInfo, type)) return;
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 117));
        tracker.trackAsync(AdEvent.CLICK, adInfo,report);
        interactionHelper.onAdClick(adInfo, type);
        reportClick();
    }

    /**
     * Checks only direct children and returns the first JsonChecker found, or null.
     */
    public JsonChecker findCheckerView(ViewGroup parent) {
        for(int i = 0, size = parent.getChildCount(); i<size; ++i) {
            View child = parent.getChildAt(i);
            if (child instanceof JsonChecker) {
                return (JsonChecker)child;
            }
        }
        return null;
    }

    /**
     * Both branches clear the container and add the view at MATCH_PARENT, centred horizontally;
     * the slide-in branch also animates.
     */
    public final void addBannerView(BannerAdView2 view) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        if (!slideIn) {
            container.removeAllViews();
            container.addView(view, p);
        } else {
            // Starts one screen width to the right, so the view is off screen when added and
            // animateIn moves it from there to 0.
            view.setTranslationX(DeviceInfo.getScreenWidth(context));
            container.removeAllViews();
            container.addView(view, p);
            animateIn(view);
        }

        fitLayout(view);
        // The comparison uses the original scale, so a negative value becomes 0.01 and a value
        // above 1 becomes 1.0. For example -0.5 gives 0.01 and 1.3 gives 1.0, while 0.0 is kept
        // because it is not below min.
        BigDecimal decimal = BigDecimal.valueOf(scale);
        BigDecimal min = BigDecimal.valueOf(0.00);
        BigDecimal max = BigDecimal.valueOf(1.0);
        if (decimal.compareTo(min) < 0) {
            scale = 0.01f;
        }
        if (decimal.compareTo(max) > 0) {
            scale = 1.0f;
        }
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(scale);
            view.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Applies only to non-TEMPLATE_1 ads in landscape. The view is hidden until the posted
     * runnable runs after layout, when getWidth returns the measured width.
     */
    public final void fitLayout(BannerAdView2 view) {
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setVisibility(View.INVISIBLE);
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The bounds are fixed fractions of screen width, computed with integer
                    // division after multiplying. On a 2340 px screen they are 1560 and 1080; on
                    // 1170 px they are 780 and 540.
                    int maxWidth = 1560 * DeviceInfo.getScreenWidth(activity) / 2340;
                    int minWidth = 1080 * DeviceInfo.getScreenWidth(activity) / 2340;
                    TextView textView = view.getDownLoadView();
                    if(textView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        // Linear in the view's width: 7.3dp at minWidth and 12.4dp at maxWidth.
                        // For a width of 1320 on a 2340 px screen it adds dpToPx(5.1)*240/480. The
                        // cast requires the download view's parent to use RelativeLayout params.
                        params.leftMargin = DeviceInfo.dpToPx(view.getContext(), 5.1F) * (view.getWidth() - minWidth) / (maxWidth - minWidth)
                                + DeviceInfo.dpToPx(view.getContext(), 7.3F);
                        params.rightMargin = DeviceInfo.dpToPx(view.getContext(), 10.9F);
                        textView.setLayoutParams(params);
                    }

                    ViewGroup.LayoutParams param = view.getLayoutParams();
                    // Widths inside the range leave param unchanged; only out-of-range widths are
                    // pinned to the nearer bound.
                    if(view.getWidth() > maxWidth) {
                        param.width = maxWidth;
                    } else if(view.getWidth() < minWidth) {
                        param.width = minWidth;
                    }

                    view.setLayoutParams(param);
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The outgoing bannerView moves from its current translation to one screen width left while
     * the new view moves from +width to 0, both at once.
     */
    public final void animateIn(final BannerAdView2 view) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 228));
        if (bannerView == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 192));
            return;
        }

        int width = DeviceInfo.getScreenWidth(context);
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 134), bannerView.getTranslationX(), -width);
        ObjectAnimator translateIn = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 152), width, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateOut, translateIn);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, the old banner is released and the new one becomes current. On cancel,
                // the new one becomes current without releasing the old one.
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = view;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = view;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * The listener is cleared after it is told, so at most one render failure reaches it through
     * this path.
     */
    public final void notifyRenderFail(int code, String msg) {
        String params = HexDecryptUtils.decrypt(new byte[]{}, 213) + code + HexDecryptUtils.decrypt(new byte[]{}, 140) + msg;
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 144), params);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, msg);
            this.interactionListener = null;
        }
    }

    /**
     * The listener is cleared here too, so any later click or show report is dropped.
     */
    public final void reportDismiss() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 57));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * The listener is kept, so every allowed click reports again.
     */
    public final void reportClick() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 137));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Uses trackEvent, whereas CLICK and CLOSE go through trackAsync.
     */
    public final void reportView() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        tracker.trackEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }
    public ViewGroup getContainer() {
        return container;
    }
}
