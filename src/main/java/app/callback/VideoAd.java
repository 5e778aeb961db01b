/*
 * Loads a video for a caller id, takes a retry count together with an event to report through, and
 * receives a result flag with an error message.
 */
package app.callback;

import android.content.Context;

import app.sdk.core.event.BaseEvent;

/** 功能：激励视频模块，存放在 Services.videoAd；sdk.bridge.SessionState 通过它加载视频并回报结果。 */
public interface VideoAd {
    void onResult(boolean result, String errMessage);

    void load(Context context, String callerId);

    void setCallback(int retryCount, BaseEvent event);
}
