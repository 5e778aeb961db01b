/*
 * Builds the video view used inside ad templates. initViews inflates its content into itself,
 * finds a texture video surface and a background image, and tags each with a click area type. Mute
 * changes go to BaseVideoView's setMute and then to one optional listener, and the background
 * image is resized whenever the orientation changes.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import misadex.common.shared.support.base.click.ClickBinder;
import app.util.ResourceIds;
import app.util.ViewUtils;
import sdk.core.internal.base.impl.video.BaseVideoView;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {

    /**
     * Root returned by the inflation in initViews; both child views are searched for under it.
     */
    public View container;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;

    public interface VideoMuteListener {
        void onMuteChanged(boolean isMute);
    }

    public VideoMuteListener muteListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    /**
     * Applies the mute state to the player first, then notifies the listener if one is set.
     */
    @Override
    public void onMuteChanged(boolean isMute) {
        setMute(isMute);
        if (muteListener != null) {
            muteListener.onMuteChanged(isMute);
        }
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public void initViews(Context context) {
        container = ViewUtils.inflateViewInContext(context, ResourceIds.getTypeFiveId(
                HexDecryptUtils.decrypt(new byte[] {}, 145)), this);

        // Each child is found under container and marked with a click area type: TYPE_VIDEO for
        // the surface, TYPE_PICTURE for the background image.
        textureVideoView = (TextureVideoView) ViewUtils.findClickableChild(container, ResourceIds
                .getTypeTwoId(HexDecryptUtils.decrypt(new byte[] {}, 179)), ClickAreaType
                .TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickableChild(container, ResourceIds.getTypeTwoId(
                HexDecryptUtils.decrypt(new byte[] {}, 239)), ClickAreaType.TYPE_PICTURE);

        ClickBinder.setClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Needs initViews to have run and the image to sit in a FrameLayout, since both the field
        // access and the cast assume it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Landscape fills the height and wraps the width. Any other value, including an undefined
        // orientation, fills the width and wraps the height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops notifications.
     */
    public void setTemplateVideoListener(VideoMuteListener listener) {
        muteListener = listener;
    }
}
