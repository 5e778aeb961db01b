/*
 * Stand-in for the ad SDK's WebView builder (the SDK is not served by any registry): makes a plain WebView.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

public final class WebViewBuilder {
    private final Context context;

    public WebViewBuilder(Context context) {
        this.context = context;
    }

    public WebViewWrapper build() {
        return new WebViewWrapper(new WebView(context));
    }
}
