/*
 * Opens the web page of a push message in a full-screen WebView. It looks through every intent
 * extra for a PushMessage and loads that message's url. Nothing loads when there are no extras, no
 * such message, or an empty url.
 */
package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.push.model.PushMessage;

/**
 * 功能：推送消息的网页：取出 Intent 中的 PushMessage，在 WebView 中打开它的 url。
 */
public class WebActivity extends Activity {
    public PushMessage message;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Parcelable value = extras.getParcelable(key);
                // If several extras hold a PushMessage, the last one in keySet order wins.
                if (value instanceof PushMessage) {
                    message = (PushMessage) value;
                }
            }
        }
        if (message != null && !TextUtils.isEmpty(message.url)) {
            webView.loadUrl(message.url);
        }
    }
}
