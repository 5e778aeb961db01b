/*
 * Stand-in for the MiMo ad SDK's view of the app's five-elements row (name, developer, version, privacy, permissions) (the SDK is not served by any registry): a plain LinearLayout,
 * which the app's template layouts hold and look up.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
