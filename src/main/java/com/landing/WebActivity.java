/*
 * Opens the landing-page URL of an ad, looked up by the id passed in the intent, in a full-screen
 * WebView.
 */
package com.landing;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.AdInfo;
import ad.manager.AdManager4;

/** 功能：广告落地页：按传入的广告 id（键与 NativeAdController 写入的相同）找到广告，在 WebView 中打开它的链接。 */
public class WebActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // A missing extra gives -1, which is passed to getAdById as it is. Only a null result is
        // treated as not found.
        AdInfo adInfo = AdManager4.getManager().getAdById(getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 149), -1));
        if (adInfo == null) {
            // Returning right after finish keeps loadUrl from running with a null ad.
            finish();
            return;
        }
        webView.loadUrl(adInfo.getUrl());
    }
}
