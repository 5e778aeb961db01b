/*
 * Video view used inside the image/video templates. It inflates a layout holding a texture video
 * view and a background image, and forwards clicks on either one to a TemplateVideoListener. When
 * orientation changes it resizes the background image, and it applies mute changes before relaying
 * them to the same listener.
 */
package app.ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import sdk.core.internal.base.impl.video.BaseVideoView;
import misadex.common.shared.support.base.click.ClickBinder;
import app.util.ResourceIds;
import app.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoLayout extends BaseVideoView {
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    public View wrapperView;
    /**
     * Optional receiver of clicks and mute changes; it may be null, and every use checks for that.
     */
    public TemplateVideoListener templateVideoListener;

    public TemplateVideoLayout(Context context) {
        super(context);
    }

    public static TemplateVideoListener listenerOf(TemplateVideoLayout layout) {
        return layout.templateVideoListener;
    }

    @Override
    public void initViews(final Context context) {
        // Inflates the layout into this view, then finds the video and the background image by id,
        // each paired with its click-area type.
        wrapperView = ViewUtils.inflateViewInContext(context, ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 44)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findClickableChild(wrapperView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 122)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickableChild(wrapperView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 47)), ClickAreaType.TYPE_PICTURE);

        // The listener is read when the click happens, not when it is bound, so a listener set
        // after initViews still receives clicks. Both views report through onClick3, passing the
        // clicked view.
        ClickBinder.setClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateVideoLayout tvl = TemplateVideoLayout.this;
                if (tvl.listenerOf(tvl) != null) {
                    tvl.listenerOf(tvl).onClick3(v);
                }
            }
        });

        ClickBinder.setClickListener(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateVideoLayout tvl = TemplateVideoLayout.this;
                if (tvl.listenerOf(tvl) != null) {
                    tvl.listenerOf(tvl).onClick3(v);
                }
            }
        });
    }

    @Override
    public void onOrientationChanged(int screenOrientation) {
        super.onOrientationChanged(screenOrientation);

        // Requires initViews to have run, and the background image must sit in a FrameLayout
        // because its params are cast to FrameLayout.LayoutParams. Landscape fills the height and
        // wraps the width; any other value fills the width and wraps the height.
        FrameLayout.LayoutParams bgImageViewLayoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgImageViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
            bgImageViewLayoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            bgImageViewLayoutParams.width = LayoutParams.MATCH_PARENT;
            bgImageViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(bgImageViewLayoutParams);
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // The mute state is applied to the player before the listener hears of it.
        setMute(muted);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(muted);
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

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.templateVideoListener = listener;
    }

    /**
     * Callbacks from the video layout: onClick3 fires for taps on the video or the background
     * image, and onMuteChanged fires after a mute change has been applied.
     */
    public interface TemplateVideoListener {
        void onClick3(View view);
        void onMuteChanged(boolean muted);
    }

}
