/*
 * Stand-in for the MiMo ad SDK's view of the hand that points at the download button (the SDK is not served by any registry): a plain FrameLayout,
 * which the app's template layouts hold and look up.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HandGuideBtn extends FrameLayout {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
