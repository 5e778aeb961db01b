/*
 * Shows an HTML-template ad inside a host ViewGroup and passes its lifecycle to a listener and to
 * event tracking. renderAd stores the ad, container and listener on the calling thread. It then
 * posts UI work that clears the container, builds a WebViewContainer, loads the ad's H5 template
 * and reports the show; a missing ad or empty template goes to onRenderError instead. The web view
 * reports back through the ControllerCallback from createControllerListener, which routes
 * dismisses, clicks and privacy or permission links. onEvent forwards VIEW, CLICK and CLOSE to the
 * monitor tracker, and destroy unregisters the interaction helper's receivers and empties the
 * container.
 */
package app.ad.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.webview.WebViewContainer;

import app.analytics.AnalyticsTracker;
import app.util.ActivityUtils;
import app.util.AppLog;
import app.util.AppState;
import app.util.ThreadUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ads.tracking.AdMonitorTracker;

import misadex.sdk.internal.common.core.click.AdInteractionHelper;
import app.bootstrap.init.SdkHost;
import misadex.sdk.internal.common.core.cache.AdInfoStore;

public class TemplateAdPresenter {
    public TemplateAd.TemplateAdInteractionListener adListener;
    /**
     * Set at the start of renderAd and passed to analytics by both onRenderError and notifyShown.
     */
    public long startTime;
    /**
     * A new instance is made on every render and set to null on dismiss; CLICK tracking reads its
     * event info, so it must be set while the template is on screen.
     */
    public WebViewContainer interactionView;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public AdMonitorTracker<BaseAdInfo> templateController;
    /**
     * Wraps templateController, so click handling and event tracking share one tracker.
     */
    public AdInteractionHelper<BaseAdInfo> templateRenderer;

    /**
     * Both helpers are built here with the application context from AppState, so they exist before
     * any render.
     */
    public TemplateAdPresenter() {
        Context context = AppState.getContext();
        templateController = new AdMonitorTracker<>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 255));
        templateRenderer = new AdInteractionHelper<>(context, templateController);
    }

    /**
     * 广告渲染失败
     */
    public final void onRenderError(MimoAdError mimoAdError) {
        // The log text joins the error code and message with fixed separator strings.
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 3)
                + mimoAdError.ERROR_CODE
                + HexDecryptUtils.decrypt(new byte[]{}, 116)
                + mimoAdError.ERROR_MSG;
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 26), msg);
        // renderAd can reach this with a null ad, so analytics is skipped then, while the listener
        // below is still told.
        if (adInfo != null) {
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                    Base64DecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208),
                    startTime, Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
        if (this.adListener != null) {
            this.adListener.onAdRenderFailed(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /**
     * 广告事件上报
     */
    public final void onEvent(AdEvent adEvent) {

        if (templateController == null) {
            return;
        }
        // Clicks are tracked asynchronously together with the web view's event info; other events
        // carry only the ad.
        if (adEvent == AdEvent.CLICK) {
            templateController.trackAsync(adEvent, adInfo, interactionView.getViewEventInfo());
        } else {
            templateController.trackEvent(adEvent, adInfo);
        }
    }

    /**
     * Called only from the render path after the view is added, where adInfo has already been
     * checked for null.
     */
    public final void notifyShown() {// onAdShown
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                HexDecryptUtils.decrypt(new byte[]{}, 145));
        onEvent(AdEvent.VIEW);
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 130),
                startTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * Each early return drops the request without notice: an empty url, no container, or no usable
     * activity.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final ViewGroup container1 = container;
            if (container1 == null) {
                return;
            }
            final Activity activity = ActivityUtils.findActivity(container1);
            if (activity == null || ActivityUtils.isActivityUnusable(activity)) {
                return;
            }
            // The ad is cached under its id before launch, so the web activity can look it up from
            // the id extra.
            AdInfoStore.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK is set although an Activity context is used, so the launch does not depend
            // on the caller's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 113), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                    url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 2),
                    Base64DecryptUtils.decrypt(new byte[]{}, 49));
            activity.startActivity(intent);
            AppLog.logInfo(
                    Base64DecryptUtils.decrypt(new byte[]{}, 25),
                    HexDecryptUtils.decrypt(new byte[]{}, 124));
        } catch (Exception e) {
            AppLog.logException(
                    HexDecryptUtils.decrypt(new byte[]{}, 159),
                    HexDecryptUtils.decrypt(new byte[]{}, 100),
                    e);
        }
    }

    /**
     * Fields are assigned before the UI work is posted, so the posted code and later callbacks
     * read this call's values.
     */
    public void renderAd(BaseAdInfo adInfo, ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                HexDecryptUtils.decrypt(new byte[]{}, 243));
        startTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        if (adInfo != null) {
            // Records the host's current activity on the ad; it is only read when an ad is
            // present.
            this.adInfo.setLaunchActivity(SdkHost.getInstance().getCurrentActivity());
        }
        this.adListener = listener;

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old content is cleared first, so a failed render leaves the container
                    // empty.
                    TemplateAdPresenter.this.container.removeAllViews();
                    interactionView = new WebViewContainer(AppState.getContext());
                    if (adInfo == null) {
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                                HexDecryptUtils.decrypt(new byte[]{}, 78));
                        onRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    String h5Template = adInfo.getH5Template();
                    if (TextUtils.isEmpty(h5Template)) {
                        AppLog.logError(
                                Base64DecryptUtils.decrypt(new byte[]{}, 60),
                                Base64DecryptUtils.decrypt(new byte[]{}, 16));
                        onRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The callback is attached before loadHtml, so events from the template reach
                    // this presenter from the start.
                    interactionView.setTemplateUIControllerAdListener(createControllerListener());
                    interactionView.loadHtml(adInfo.getH5Template());
                    TemplateAdPresenter.this.container.addView(interactionView);
                    // The show is reported right after the view is added, without waiting for the
                    // page to finish loading.
                    notifyShown();
                } catch (Exception e) {
                    // Failures here go straight to the listener as ERROR_3001 and skip
                    // onRenderError, so no analytics event is sent.
                    AppLog.logException(
                            Base64DecryptUtils.decrypt(new byte[]{}, 7),
                            HexDecryptUtils.decrypt(new byte[]{}, 216),
                            e);
                    if (adListener != null) {
                        adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE,
                                MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Each call returns a new callback that reads the presenter's current fields when it fires.
     */
    public final ControllerCallback createControllerListener() {
        return new ControllerCallback() {
            @Override
            public void onDismiss() {
                // 移除view
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removal and CLOSE tracking are posted to the UI thread, while
                        // onAdDismissed below runs at once on the calling thread, so the listener
                        // can hear of the dismiss before the view is gone.
                        container.removeView(interactionView);
                        interactionView = null;
                        onEvent(AdEvent.CLOSE);
                    }
                });
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            /*
             *  Activated when user click the specified area.
             */
            @Override
            public void onClick(String str) {
                // The area string from the template is mapped to a ClickAreaType, and the helper
                // then decides whether that area may trigger a click.
                ClickAreaType typeOf = ClickAreaType.typeOf(str);
                if (!templateRenderer.checkClickAllowed(adInfo, typeOf)) {
                    // A rejected click produces no action, no tracking and no listener call.
                    return;
                }
                // The helper performs the click action before the CLICK event is tracked and the
                // listener is told.
                templateRenderer.onAdClick(adInfo, typeOf);
                onEvent(AdEvent.CLICK);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyClick() {
                // An empty privacy or permission url is ignored by openWebView.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionClick() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Only receivers and views are released; the listener and ad stay referenced.
     */
    public void destroy() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                Base64DecryptUtils.decrypt(new byte[]{}, 63));
        if (templateRenderer != null) {
            templateRenderer.unregisterReceivers();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Implemented by createControllerListener and handed to the WebViewContainer, which calls it
     * for template actions.
     */
    public interface ControllerCallback {
        void onDismiss();

        void onClick(String str);

        void onPrivacyClick();

        void onPermissionClick();
    }
}
