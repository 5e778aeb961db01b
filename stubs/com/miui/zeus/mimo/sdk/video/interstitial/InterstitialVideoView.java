/*
 * Stand-in for the MiMo ad SDK's interstitial video view (the SDK is not served by any registry): the plain video
 * player view of c.a.a.a.a.n.a_2; k() stops and p() releases it (here they only mark it so).
 */
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends a_2 {
    public boolean stopped;
    public boolean released;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public void k() {
        stopped = true;
    }

    public void p() {
        released = true;
    }

    /** What the interstitial reports to its host: clicks (a(view)), close (a()) and the video's state. */
    public interface d_2 {
        void a(View view);

        void a();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }
}
