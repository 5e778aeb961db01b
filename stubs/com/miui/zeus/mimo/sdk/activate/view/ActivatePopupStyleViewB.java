/*
 * Stand-in for the MiMo ad SDK's popup view of style B (the SDK is not served by any registry): the panel of
 * style A with the app's icon URL kept in imageUrl (the stand-in fetches no image).
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public String imageUrl;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(String url) {
        imageUrl = url;
    }
}
