// Stand-in for the mediation ad SDK's request settings (the SDK is not served by any registry): it keeps the sizes,
// texts and the activity/container that the caller sets; the stand-in ads are made from them.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public int splashAdTimeOut;
    public int sloganColor;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    public Activity activity;
    public FrameLayout container;

    public void setBannerContainer(FrameLayout container) {
        this.container = container;
    }

    public void setSplashContainer(FrameLayout container) {
        this.container = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFeedActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }
}
