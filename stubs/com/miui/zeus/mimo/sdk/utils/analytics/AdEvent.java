// Stand-in for the MiMo ad SDK's ad event kinds (the SDK is not served by any registry); value() is the event's name.
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    CLICK, VIEW, VIDEO_START, VIDEO_PAUSE, VIDEO_FINISH, CLOSE, SKIP, APP_START_DOWNLOAD, APP_DOWNLOAD_SUCCESS,
    APP_DOWNLOAD_FAIL, APP_DOWNLOAD_CANCEL, APP_INSTALL_START, APP_INSTALL_SUCCESS, APP_INSTALL_FAIL,
    APP_LAUNCH_START_PACKAGENAME, APP_LAUNCH_SUCCESS_PACKAGENAME, APP_LAUNCH_FAIL_PACKAGENAME,
    APP_LAUNCH_SUCCESS_DEEPLINK, APP_LAUNCH_FAIL_DEEPLINK, APP_H5_LAUNCH_START;

    public String value() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
