/*
 * Stand-in for the MiMo ad SDK's video ad player view (an obfuscated class of the SDK, which no registry serves).
 * It plays no video: it holds the ad, whether the video is muted (f) and the listener that the app's countdown and
 * end-card views register for the player's events.
 */
package c.a.a.a.a.n;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class a_2 extends FrameLayout {
    public boolean f;
    public BaseAdInfo adInfo;
    public iiiIi111_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public void setOnVideoAdListener(iiiIi111_2 listener) {
        this.listener = listener;
    }

    /** The player's events: progress a(position, duration), mute changes b(mute), start, pause, resume, end. */
    public interface iiiIi111_2 {
        void a();

        void a(int position, int duration);

        void b();

        void b(boolean mute);

        void d();

        void e();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }
}
