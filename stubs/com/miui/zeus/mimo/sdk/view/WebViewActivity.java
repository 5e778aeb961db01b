/*
 * Stand-in for the MiMo ad SDK's landing-page activity (the SDK is not served by any registry): the landing-page
 * SDK's plain browser (see com.miui.zeus.landingpage.sdk.activity.WebViewActivity).
 */
package com.miui.zeus.mimo.sdk.view;

public class WebViewActivity extends com.miui.zeus.landingpage.sdk.activity.WebViewActivity {
}
