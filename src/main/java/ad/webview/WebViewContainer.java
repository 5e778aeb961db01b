/*
 * Hosts a full-size, transparent WebView that renders ad HTML and exposes a TrackerManager bridge
 * to its scripts, built around the ad listener set beforehand. The WebView is created in the
 * constructor and torn down when the container is detached from its window.
 */
package ad.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.ad.template.TemplateAdPresenter.ControllerCallback;
import misadex.common.shared.support.base.template.web.TrackerManager;

public class WebViewContainer extends EventRecordFrameLayout {

    public WebView webView;

    public ControllerCallback adListener;

    public WebViewContainer(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Created with the application context rather than the one passed in, with JavaScript on,
        // file access off, no scrollbars and a transparent background.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    /**
     * Field initializers run before the constructor body, so this client already exists when
     * initWebView installs it.
     */
    public WebViewClient webViewClient = new WebViewClient() {
    };

    /**
     * Null or empty html is ignored. Each call removes three named interfaces and registers a
     * fresh TrackerManager, so setTemplateUIControllerAdListener must come first, or the bridge is
     * built with a null listener.
     */
    public void loadHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 112));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 252));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 207));
        TrackerManager trackerManager = new TrackerManager(adListener);
        webView.addJavascriptInterface(trackerManager, Base64DecryptUtils.decrypt(new byte[] {}, 102));
        webView.loadDataWithBaseURL(null, html, Base64DecryptUtils.decrypt(new byte[] {}, 244),
                Base64DecryptUtils.decrypt(new byte[] {}, 174), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the children, then stops, pauses, clears, destroys and drops the WebView. It is
        // never rebuilt, so loadHtml must not run after detachment.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(ControllerCallback listener) {
        adListener = listener;
    }
}
