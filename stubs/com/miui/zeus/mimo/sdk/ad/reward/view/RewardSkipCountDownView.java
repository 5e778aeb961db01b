/*
 * Stand-in for the MiMo ad SDK's view of the skip countdown of a reward video (the SDK is not served by any registry): a plain TextView,
 * which the app's template layouts hold and look up.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RewardSkipCountDownView extends TextView {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
