package sdk.core.internal.base.impl.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of an ad's video view: the subclass builds its views (initViews) with the video and its background image;
 * mute goes to the video, orientation changes to the subclass.
 */
public abstract class BaseVideoView extends FrameLayout {
    public boolean mute;

    public BaseVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract void onMuteChanged(boolean isMute);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onOrientationChanged(int orientation) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setMute(mute);
        }
    }
}
