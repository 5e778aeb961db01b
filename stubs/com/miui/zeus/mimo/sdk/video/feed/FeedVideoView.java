/*
 * Stand-in for the MiMo ad SDK's feed video view (the SDK is not served by any registry). It plays no video: it keeps
 * the ad (a), whether it is muted and whether it is playing; l() resumes and i() pauses it, telling the listener.
 */
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    public BaseAdInfo adInfo;
    public boolean mute;
    public boolean playing;
    private f listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    public void l() {
        playing = true;
        if (listener != null) listener.onVideoResume();
    }

    public void i() {
        playing = false;
        if (listener != null) listener.onVideoPause();
    }

    /** Clicks on the video (a(view)), its close (a()) and the video's state. */
    public interface f {
        void a(View view);

        void a();

        void onVideoPause();

        void onVideoStart();

        void onVideoResume();
    }
}
