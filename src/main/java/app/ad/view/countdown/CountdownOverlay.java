/*
 * Shows a countdown and mute control over a video driven by an a_2 controller. After inflate
 * registers it as that controller's listener, each progress callback stores position and duration
 * and rewrites the countdown text, adding an extra suffix when the ad info allows skipping. The
 * mute button toggles sound through the controller, and end/start callbacks track whether the
 * video has finished. What a countdown click does is supplied from outside through
 * setSkipClickListener.
 */
package app.ad.view.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ResourceIds;
import app.util.ViewUtils;

public class CountdownOverlay implements View.OnClickListener, a_2.iiiIi111_2 {
    public Context context;
    public View rootView;
    public TextView countdownText;
    public a_2 videoController;
    public long duration;
    public long position;
    public ImageView muteButton;
    /**
     * Set by onVideoEnd and cleared by onVideoStart; isSkippable reads it.
     */
    public boolean videoEnded;

    public CountdownOverlay(Context context, a_2 videoController) {
        this.context = context;
        this.videoController = videoController;
    }

    /**
     * Requires inflate to have run, since muteButton is assigned there.
     */
    public void setMute(boolean mute) {
        videoController.setMute(mute);
        muteButton.setSelected(!mute);
    }

    /**
     * Has no effect before inflate, because the countdown view does not exist yet.
     */
    public void setSkipClickListener(View.OnClickListener clickListener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(clickListener);
        }
    }

    /**
     * Runs only once; later calls see rootView already set.
     */
    public void inflate(ViewGroup rootView) {
        if (this.rootView == null) {
            Context context = this.context;
            this.rootView = ViewUtils.inflateViewInContext(context, ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 161)), rootView);
            this.countdownText = (TextView) ViewUtils.findClickableChild(this.rootView,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 175)), ClickAreaType.TYPE_COUNTDOWN);
            this.muteButton = (ImageView) ViewUtils.findChildView(this.rootView,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
            this.muteButton.setOnClickListener(this);
            videoController.setOnVideoAdListener(this);
        }
    }

    /**
     * Returns false when there is no controller or the controller has no ad info; otherwise the ad
     * decides, given 30 for both of its numeric thresholds.
     */
    public boolean shouldShowSkip() {
        a_2 videoAdPlayer = this.videoController;
        if (videoAdPlayer == null) {
            return false;
        }
        BaseAdInfo adInfo = videoAdPlayer.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        return adInfo.isShowSkipButton(this.position, this.duration, 30L, 30L, false);
    }

    public boolean isSkippable() {
        // Skippable once the video ended or at 30000 ms of playback, for example false at 29999
        // and true at 30000.
        return this.videoEnded || this.position >= 30000;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int position, int duration) {
        this.position = position;
        this.duration = duration;

        // Remaining time in seconds
        long remainingSeconds = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0));
        StringBuilder textBuilder = new StringBuilder().append(remainingSeconds).append(Base64DecryptUtils.decrypt(new byte[]{}, 104));

        if (shouldShowSkip()) {
            textBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        }
        countdownText.setText(textBuilder.toString());
    }

    @Override
    public void b() {
    }

    @Override
    public void b(boolean mute) {
        setMute(mute);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the mute button uses this object as its click listener, and the id check restricts
        // the toggle to that view.
        if (v.getId() == ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
            // 切换静音
            setMute(!videoController.f);
        }
    }

    @Override
    public void onVideoEnd() {
        this.videoEnded = true;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {
        this.videoEnded = false;
    }
}
