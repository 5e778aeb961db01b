/*
 * Stand-in for the MiMo ad SDK's view of the skip countdown of an interstitial (the SDK is not served by any registry):
 * a plain TextView, which the app's interstitial template views hold.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InterstitialSkipCountDownView extends TextView {
    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
