/*
 * Stand-in for the MiMo ad SDK's splash templates (the SDK is not served by any registry): one plain template, the
 * layout mimo_splash_template (a full-screen EventRecordRelativeLayout), for every screen.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;

import com.yh.qhdzz.mig.R;

public enum SplashAdTemplateType {
    DEFAULT;

    public static SplashAdTemplateType typeOf(Activity activity) {
        return DEFAULT;
    }

    public int getLayoutId() {
        return R.layout.mimo_splash_template;
    }
}
