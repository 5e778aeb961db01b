/*
 * Renders one splash ad into a container supplied by the caller and runs it until it is dismissed.
 * showAd checks the ad and keeps it, the container and the listener in fields. On the UI thread it
 * then inflates a template, fills and binds whichever views that template has, starts a countdown
 * label and a timeout, fades the ad in and reports the view. An allowed click, a tap on the
 * countdown view and the posted timeoutRunnable all end in dismissAd, which cancels the timeout,
 * fades the container out and clears it. destroy releases the click receivers, the animator, the
 * countdown and any pending timeout.
 */
package ad.splash.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.animation.effects.OvershootAnimator;
import app.bootstrap.init.SdkHost;
import misadex.sdk.internal.common.core.cache.AdInfoStore;
import adsdk.core.internal.base.impl.common.CountDownHelper;
import misadex.sdk.internal.common.core.click.AdInteractionHelper;
import ads.tracking.AdMonitorTracker;
import app.util.ActivityUtils;
import app.util.AppLog;
import app.util.AppState;
import app.util.ResourceIds;
import app.util.ThreadUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;
import app.collect.task.SafeTask;

public class SplashAdController {
    /**
     * Length of both the fade-in and the fade-out: a quarter of TimeUtils.ONE_SECOND_MS.
     */
    public static final int fadeDuration = TimeUtils.ONE_SECOND_MS / 4;
    /**
     * Delay between fadeIn and the automatic dismissal, five times TimeUtils.ONE_SECOND_MS, which
     * matches the countdown's starting value of 5 ticks.
     */
    public static final int timeoutDelay = TimeUtils.ONE_SECOND_MS * 5;

    /**
     * Set by showAd only after validation, so the methods that use it without a null check rely on
     * showAd having succeeded first.
     */
    public BaseAdInfo adInfo;
    public ViewGroup container;
    public EventRecordRelativeLayout templateLayout;
    public SplashAdTemplateType templateType;
    public SplashAd.SplashAdListener listener;

    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public AdInteractionHelper<BaseAdInfo> clickHandler;
    public OvershootAnimator shakeHelper;

    /**
     * Taken when showAd accepts the ad, and passed to every analytics call so that shown and
     * failed events share one start time.
     */
    public long loadStartTime;
    /**
     * Decremented once per tick by the countdown task; that task clamps it at zero before showing
     * it, so the label never goes negative.
     */
    public int countDown = 5;
    public CountDownHelper countDownTimer = new CountDownHelper();

    public SplashAdController() {
        Context context = AppState.getContext();
        eventTracker = new AdMonitorTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 102));
        // The click helper gets the tracker built on the line above, so these two lines must stay
        // in this order.
        clickHandler = new AdInteractionHelper<>(context, eventTracker);
    }

    public final void notifyAdShown() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        // Reads adInfo without a null check, which is safe only because showAd sets it before the
        // render code calls this.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 28), loadStartTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Reached only from the five-elements view callbacks in showAd. It returns quietly on an empty
     * url, a missing container or an unusable activity, and it logs any exception instead of
     * throwing it.
     */
    public final void openWebView(final String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null) return;
            final Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityUnusable(activity)) return;
            // Stores the ad under its id, the same id the intent carries below, before the
            // activity starts.
            AdInfoStore.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK lets the page start as a new task, separate from the splash host.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 25), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 107));
            activity.startActivity(intent);
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 216));
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 98), e);
        }
    }

    public final void cancelTimeout() {
        AppState.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    public final void notifyLoadFailed(MimoAdError error) {
        // Builds the message as prefix, code, separator, message; error must not be null, since
        // its fields are read here.
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 155) + error.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 9) + error.ERROR_MSG;
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 86), errorMsg);
        // The ad info is only stored once showing starts, so early failures have nothing to track.
        if (adInfo != null) {
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 35), loadStartTime, HexDecryptUtils.decrypt(new byte[]{}, 219));
        }
        if (listener != null) {
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Shared end of every dismissal path; the views are removed only after the fade has finished
     * playing.
     */
    public final void fadeOutAndRemove() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 255));
        // Cancelling the timeout first keeps timeoutRunnable from calling dismissAd again while,
        // or after, the fade plays.
        cancelTimeout();
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(fadeDuration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing and hiding the container here, instead of before the animation, lets
                // the fade stay visible; stopping the countdown here also stops label updates on
                // removed views.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countDownTimer.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(fadeOut);
    }

    public final void startTimeout() {
        AppState.getMainHandler().postDelayed(timeoutRunnable, timeoutDelay);
    }

    public final void notifyAdClicked() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 250));
        if (listener != null) {
            listener.onAdClick();
        }
        // A click counts as the end of the splash, so the listener gets onAdClick and then
        // onAdDismissed.
        dismissAd();
    }

    /**
     * Every step is null-guarded or idempotent-style cleanup, so this can be called whether or not
     * showAd ever rendered.
     */
    public void destroy() {
        if (clickHandler != null) clickHandler.unregisterReceivers();
        if (container != null) container.removeAllViews();
        countDownTimer.cancel();
        if (shakeHelper != null) shakeHelper.cancel();
        cancelTimeout();
    }

    /**
     * A running animation is cancelled before restarting, and one animator is created lazily and
     * reused, so repeated calls never stack animations.
     */
    public final void startShake(View view) {
        if (view == null) {
            return;
        }
        if (shakeHelper != null && shakeHelper.isRunning()) {
            shakeHelper.cancel();
        }
        if (shakeHelper == null) {
            shakeHelper = new OvershootAnimator(false);
        }
        shakeHelper.playOn(view);
        shakeHelper.start();
    }

    /**
     * Failures found before rendering are reported through notifyLoadFailed: a null ad or
     * container gives ERROR_3001, a missing local image gives ERROR_3000.
     */
    public void showAd(BaseAdInfo ad, ViewGroup adContainer, SplashAd.SplashAdListener adListener) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 130));

        if (ad == null || adContainer == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 15) + (ad == null) + HexDecryptUtils.decrypt(new byte[]{}, 30) + (adContainer == null));
            notifyLoadFailed(MimoAdError.ERROR_3001);
            return;
        }

        String imgLocalPath = ad.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyLoadFailed(MimoAdError.ERROR_3000);
            return;
        }

        // Fields are assigned before the UI runnable is posted because the runnable reads them,
        // not these parameters.
        loadStartTime = System.currentTimeMillis();
        listener = adListener;
        // The template type is chosen from the container's host activity, and its layout id drives
        // the inflation below.
        templateType = SplashAdTemplateType.typeOf(ActivityUtils.findActivity(adContainer));
        container = adContainer;
        adInfo = ad;
        adInfo.setLaunchActivity(SdkHost.getInstance().getCurrentActivity());
        // All view work runs on the UI thread. Any exception inside it is reported both as a load
        // failure and as a render failure.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The inflated layout is kept in a field because trackEvent later reads its
                    // view event info for click tracking.
                    templateLayout = (EventRecordRelativeLayout) ViewUtils.inflateViewByContext(container.getContext(), templateType.getLayoutId());
                    container.addView(templateLayout);

                    // Each lookup tags the view with a click area type, which createClickListener
                    // reads back to decide whether a click is allowed. A template that lacks a
                    // view yields null, so every use below is guarded.
                    ImageView picture = (ImageView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(
                            Base64DecryptUtils.decrypt(new byte[]{118, 57, 97, 55, 49, 73, 118, 52, 105, 79, 83, 70, 57, 112, 55, 66, 111, 56, 75, 104, 121, 113, 51, 102, 115, 77, 87, 114, 122, 119, 61, 61, 10}, 210)), ClickAreaType.TYPE_PICTURE);
                    TextView adMark = (TextView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 113)), ClickAreaType.TYPE_ADMARK);
                    TextView appName = (TextView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 65)), ClickAreaType.TYPE_BRAND);
                    TextView appIntro = (TextView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 211)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup blank = (ViewGroup) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 248)), ClickAreaType.TYPE_OTHER);
                    TextView button = (TextView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 133)), ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView appInfo = (MimoTemplateFiveElementsView) ViewUtils.findChildView(templateLayout, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 134)));
                    SplashSkipCountDownView countDownView = (SplashSkipCountDownView) ViewUtils.findClickableChild(templateLayout, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 203)), ClickAreaType.TYPE_COUNTDOWN);

                    if (picture != null) {
                        Glide.with(container.getContext()).load(imgLocalPath).into(picture);
                    }
                    if (adMark != null) {
                        adMark.setText(adInfo.getAdMarkSpannable());
                    }
                    if (appName != null) {
                        appName.setText(adInfo.getTemplateAppName());
                    }
                    if (appIntro != null) {
                        appIntro.setText(adInfo.getSummary());
                    }
                    if (button != null) {
                        button.setText(adInfo.getButtonName());
                        startShake(button);
                    }
                    if (countDownView != null) {
                        // Shows the starting value at once; the timer first updates the label one
                        // second later.
                        countDownView.setCountDown(String.valueOf(countDown));
                    }
                    if (appInfo != null) {
                        appInfo.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 9)));
                        appInfo.a(null, adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, true);
                        // The app details are filled in regardless of visibility, but they are
                        // only shown when the ad asks to use app elements.
                        appInfo.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both item callbacks do the same thing: each opens the given url in the
                        // in-app web page.
                        appInfo.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebView(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebView(url);
                            }
                        });
                    }

                    // Each area gets its own listener instance. bindClick skips views this
                    // template lacks.
                    bindClick(picture, createClickListener());
                    bindClick(adMark, createClickListener());
                    bindClick(appName, createClickListener());
                    bindClick(appIntro, createClickListener());
                    bindClick(blank, createClickListener());
                    bindClick(button, createClickListener());
                    // The countdown view works as a skip button: it tracks CLOSE and dismisses,
                    // without going through the click permission check.
                    bindClick(countDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            dismissAd();
                        }
                    });

                    // Ticks once per second to update the skip countdown label.
                    countDownTimer.schedule(1000, 1000, new Runnable() {
                        @Override
                        public void run() {
                            // Trace: labels read 5, 5, 4, 3, 2, 1 at 0 to 5 seconds; if the ad
                            // were still up, later ticks would clamp the -1 back to 0 and keep
                            // showing 0.
                            if (countDown <= 0) {
                                countDown = 0;
                            }

                            if (countDownView != null) {
                                countDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });

                    // Order matters: fadeIn also starts the timeout, then the view is tracked, and
                    // the listener hears onAdShow last.
                    fadeIn(container);
                    trackEvent(AdEvent.VIEW);
                    notifyAdShown();
                } catch (Exception e) {
                    AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 140), e);
                    notifyLoadFailed(MimoAdError.ERROR_3001);
                    if (listener != null) {
                        listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    public final void dismissAd() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 115));
        fadeOutAndRemove();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * A click that checkClickAllowed rejects does nothing: it is not tracked, not forwarded and
     * does not dismiss.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(v);
                if (!clickHandler.checkClickAllowed(adInfo, clickAreaType)) return;

                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 167));
                trackEvent(AdEvent.CLICK);
                clickHandler.onAdClick(adInfo, clickAreaType);
                // Runs after the click handler so the click is tracked and handled before the
                // splash starts fading away.
                notifyAdClicked();
            }
        };
    }

    public final void bindClick(View target, View.OnClickListener listener) {
        if (target != null) {
            target.setOnClickListener(listener);
        }
    }

    /**
     * Always called with the container; the timeout is started here so its five units count from
     * when the ad becomes visible.
     */
    public final void fadeIn(View view) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 128));
        startTimeout();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(fadeDuration);
        view.startAnimation(fadeInAnim);
    }

    public final void trackEvent(AdEvent event) {
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 83));
        // Clicks are tracked asynchronously together with the template's recorded view event info,
        // so templateLayout must already exist; other events send only the ad.
        if (event == AdEvent.CLICK) {
            eventTracker.trackAsync(event, adInfo, templateLayout.getViewEventInfo());
        } else {
            eventTracker.trackEvent(event, adInfo);
        }
    }

    // Dismisses the splash once the display timeout elapses.
    public Runnable timeoutRunnable = new SafeTask(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 51)) {

        // Posted by startTimeout and removed by cancelTimeout, which dismissal and destroy both
        // call, so a click or skip before the delay runs out stops it from firing.
        @Override
        public void execute() throws Exception {
            dismissAd();
        }
    };
}
