// Stand-in for the MiMo ad SDK's ad event kinds (the SDK is not served by any registry).
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    CLICK, VIEW, VIDEO_START, VIDEO_PAUSE, VIDEO_FINISH, CLOSE
}
