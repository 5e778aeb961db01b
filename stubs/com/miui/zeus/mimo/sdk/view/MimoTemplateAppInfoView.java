/*
 * Stand-in for the MiMo ad SDK's view of the app's developer and version row (the SDK is not served by any registry): a plain LinearLayout,
 * which the app's template layouts hold and look up.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateAppInfoView extends LinearLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
