package misadex.common.shared.support.base.template.web;

import android.webkit.JavascriptInterface;

import app.ad.template.TemplateAdPresenter.ControllerCallback;

/**
 * The JavaScript bridge of an HTML template ad: the page's close, click (with the clicked area's tag), privacy and
 * permission calls go to the presenter's callback.
 */
public class TrackerManager {
    public final ControllerCallback callback;

    public TrackerManager(ControllerCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onDismiss() {
        if (callback != null) callback.onDismiss();
    }

    @JavascriptInterface
    public void onClick(String area) {
        if (callback != null) callback.onClick(area);
    }

    @JavascriptInterface
    public void onPrivacyClick() {
        if (callback != null) callback.onPrivacyClick();
    }

    @JavascriptInterface
    public void onPermissionClick() {
        if (callback != null) callback.onPermissionClick();
    }
}
