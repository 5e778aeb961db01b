/*
 * Drives one video feed ad from rendering to teardown. render stores the ad info, inflates the
 * layout, wires the video view's callbacks and reports a view event. bind then records the host
 * activity, container and listener, registers application-wide activity callbacks for video ads,
 * and posts a visibility check on the main looper whose show callback notifies the listener and
 * records analytics. Clicks pass the click helper's gate before being tracked and forwarded. A
 * close clears the container, reports the close and calls release, which also runs when the host
 * activity is destroyed.
 */
package ad.feed.loader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import misadex.sdk.internal.common.core.click.AdInteractionHelper;
import app.bootstrap.init.SdkHost;
import ad.overlay.ViewVisibilityChecker;
import ads.tracking.AdMonitorTracker;
import app.util.AppLog;
import app.util.AppState;
import app.util.ResourceIds;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;

public class FeedAdController {

    public ViewGroup container;
    public View rootView;
    public BaseAdInfo adInfo;
    public boolean lifecycleRegistered = false;
    /**
     * Defaults to muted; initVideoView applies this value, so a setMuted call made before render
     * still takes effect.
     */
    public boolean muted = true;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public EventRecordFrameLayout eventLayout;
    /**
     * One tracker per controller, also handed to the click helper in the constructor, so clicks
     * and reported events go through the same tracker.
     */
    public AdMonitorTracker<BaseAdInfo> adEventTracker = new AdMonitorTracker<>(AppState.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 174));
    public AdInteractionHelper<BaseAdInfo> clickHandler;
    public FeedVideoView videoView;
    public Activity activity;
    public FeedAd.FeedInteractionListener interactionListener;
    public ViewVisibilityChecker exposureTask;
    /**
     * Bound to the main looper, so the visibility check and its show callback run on the UI thread
     * whichever thread calls bind.
     */
    public Handler mainHandler;

    public FeedAdController() {
        clickHandler = new AdInteractionHelper<>(AppState.getContext(), adEventTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reached from notifyClosed or from the matching activity's destroy callback. A second call
     * skips lifecycle unregistration because unregisterLifecycle nulls the callbacks.
     */
    public void release() {
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }
        if (exposureTask != null) {
            mainHandler.removeCallbacks(exposureTask);
        }
        unregisterLifecycle();
        activity = null;
    }

    /**
     * Expects adInfo to be set already, as render does first; a missing or mistyped child view
     * throws here and render catches it.
     */
    public final void initVideoView() {
        rootView = ViewUtils.inflateViewByContext(AppState.getContext(), ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 94)));
        eventLayout = (EventRecordFrameLayout) ViewUtils.findChildView(rootView, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 27)));
        videoView = (FeedVideoView) ViewUtils.findChildView(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 128)));
        videoView.setVideoMute(muted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a(View view) {
                ClickAreaType clickArea = ViewUtils.getClickAreaType(view);
                // When the gate refuses, nothing is tracked and the listener is not told.
                if (!clickHandler.checkClickAllowed(adInfo, clickArea)) {
                    return;
                }
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 25));
                clickHandler.onAdClick(adInfo, clickArea);
                // Tracked after the helper has handled the click, using the event layout's
                // recorded touch info (see reportEvent).
                reportEvent(AdEvent.CLICK);

                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void a() {
                notifyClosed();
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }
        });
    }

    /**
     * Stored even when no video view exists yet, so a later initVideoView picks up the value.
     */
    public void setMuted(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
        muted = mute;
    }

    /**
     * Fields are assigned before registerLifecycle because it reads adInfo to decide on video ads
     * and activity for the class name.
     */
    public void bind(Activity activity, ViewGroup adContainer, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 132), adInfo == null ? "" : adInfo.getUpId());

        this.adInfo = adInfo;
        this.activity = activity;
        this.container = adContainer;
        this.interactionListener = listener;

        registerLifecycle();
        // The checker gets the handler and the container; its show callback leads to reportShow.
        exposureTask = new ViewVisibilityChecker(mainHandler, adContainer, new ViewVisibilityChecker.Listener() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        mainHandler.removeCallbacks(exposureTask);
        mainHandler.post(exposureTask);
    }

    /**
     * Returns null for null input. If an exception occurs after inflation succeeds, for example a
     * failed cast of a child view, the partly built rootView is still returned even though
     * render-fail was already signalled.
     */
    public View render(BaseAdInfo adInfo) {
        if (adInfo == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 102));
            notifyRenderFail();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // The launch activity comes from the host's current activity, not the one later passed
            // to bind.
            adInfo.setLaunchActivity(SdkHost.getInstance().getCurrentActivity());
            initVideoView();
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 63), e);
            notifyRenderFail();
        }
        return rootView;
    }

    /**
     * CLICK goes through the async path with the event layout's view info, so it needs
     * initVideoView to have run. Every other event is tracked synchronously with only the ad info.
     */
    public final void reportEvent(AdEvent event) {
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 5), event.name(), HexDecryptUtils.decrypt(new byte[]{}, 227), event.value());
        if (event == AdEvent.CLICK) {
            adEventTracker.trackAsync(event, adInfo, eventLayout.getViewEventInfo());
        } else {
            adEventTracker.trackEvent(event, adInfo);
        }
    }

    /**
     * The listener hears about the show before the analytics event is recorded; adInfo is
     * dereferenced directly here.
     */
    public final void reportShow() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 23), System.currentTimeMillis(), "");
    }

    /**
     * With no application available, it logs and returns, leaving any callbacks registered and the
     * field untouched.
     */
    public void unregisterLifecycle() {
        Application application = AppState.getApplication();
        if (application == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 133));
            return;
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Skips when already registered or when a known ad is not a video; a null adInfo still
     * proceeds.
     */
    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }
        // Set before the application check, so if no application is found, later calls return
        // early and never retry.
        lifecycleRegistered = true;
        Application application = AppState.getApplication();
        if (application == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }

        // Only lifecycle events of the activity hosting the ad are handled.
        final String className = activity.getClass().getCanonicalName();

        // Matching is by canonical class name, so another instance of the same activity class also
        // triggers these handlers. An existing callbacks object is reused rather than rebuilt.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Acts only once a video view exists and the ad is a video, then only for the
                    // host activity's class.
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (!TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                            return;
                        }
                        videoView.l();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (!TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                            return;
                        }
                        videoView.i();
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
                    // Destroying the host class releases the controller, which in turn unregisters
                    // these same callbacks.
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Order matters: the listener is told first, the container is emptied, CLOSE is reported while
     * the event layout still exists, and release comes last.
     */
    public final void notifyClosed() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEvent(AdEvent.CLOSE);
        release();
    }

    /**
     * Only the listener is informed, with the ERROR_3001 code and message; no tracker event is
     * recorded for a failed render.
     */
    public final void notifyRenderFail() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }
}
