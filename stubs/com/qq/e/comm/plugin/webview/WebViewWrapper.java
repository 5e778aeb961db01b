/*
 * Stand-in for the ad SDK's WebView wrapper (the SDK is not served by any registry): a plain WebView whose
 * settings give the user agent.
 */
package com.qq.e.comm.plugin.webview;

import android.webkit.WebView;

public final class WebViewWrapper {
    private final WebView webView;

    WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void destroy() {
        webView.destroy();
    }
}
