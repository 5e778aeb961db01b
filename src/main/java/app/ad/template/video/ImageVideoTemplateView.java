/*
 * Abstract base for an interstitial template that shows either an image or a video in one shared
 * media container. Subclasses bind their child views in initViews and report the ad container
 * widths for each orientation. On inflation the ad container and the app icon get rounded
 * clipping, and each measure pass resizes the media container to a 16:9 or 9:16 box.
 * setScreenOrientation sets the ad container width and the video background sizing. getVideoView
 * and getImageView each create their view lazily and swap it into the media container, replacing
 * whatever was there.
 */
package app.ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.interstitial.loader.template.TemplateHost;
import app.collect.info.DeviceInfo;
import app.util.ResourceIds;
import app.util.RoundOutlineProvider;

public abstract class ImageVideoTemplateView extends RelativeLayout implements TemplateHost {
    public ImageView imageView;
    public TemplateVideoLayout videoView;
    /**
     * Last orientation passed to setScreenOrientation; getVideoView reads it when it creates the
     * video layout.
     */
    public int screenOrientation;

    public ImageVideoTemplateView(Context context) {
        super(context);
    }

    public ImageVideoTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageVideoTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup get() {
        // Hands the template itself to the host as its root view group.
        return this;
    }

    /**
     * Defaults to landscape-shaped media, which makes adjustImageVideoRatio use a 9:16
     * height-to-width ratio. Subclasses override this for portrait media.
     */
    public boolean isPortraitVideo() {
        return false;
    }

    public abstract void initViews();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1F);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public TemplateVideoLayout getVideoView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }

        // The video layout is created once and cached, and it gets the current orientation before
        // it is added. removeAllViews clears any image view already in the container, since both
        // share it. Later calls return the cached layout without re-adding it, even if
        // getImageView has since replaced it in the container.
        if (videoView == null) {
            videoView = new TemplateVideoLayout(getContext());
            videoView.onOrientationChanged(getScreenOrientation());
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        return videoView;
    }

    @Override
    public ImageView getImageView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }

        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stores the picture click-area tag on the image under a resource-id key.
            // TemplateVideoLayout uses the same click-area type for its background image.
            imageView.setTag(ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 107)), ClickAreaType.TYPE_PICTURE.getTag());
            // Same swap as getVideoView, so the container ends up holding only the image.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        return imageView;
    }

    public void adjustImageVideoRatio() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageVideoContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Uses the measured width, so the result is only meaningful after the container has been
        // measured; before that the width is 0 and so is the height.
        int width = imageVideoContainer.getMeasuredWidth();
        boolean portraitVideo = isPortraitVideo();
        layoutParams.width = width;
        // Integer math truncates: a 1000px width gives 1000*16/9 = 1777px tall for portrait media
        // and 1000*9/16 = 562px for landscape.
        if (portraitVideo) {
            layoutParams.height = width * 16 / 9;
        } else {
            layoutParams.height = width * 9 / 16;
        }

        imageVideoContainer.setLayoutParams(layoutParams);
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView == null) {
            return;
        }
        appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }

    public void applyAdContainerOutline() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        // The ad container corners use a fixed 6.54dp radius, smaller than the 13.1dp app-icon
        // radius.
        adContainer.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54F)));
        adContainer.setClipToOutline(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must bind the views before the outline steps read the ad container and app
        // icon. Outlines need API 21, so older devices skip both steps.
        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after the parent measure so the container's measured width from this pass is
        // available; the changed layout params take effect on a later layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustImageVideoRatio();
    }

    @Override
    public void setScreenOrientation(int i) {
        screenOrientation = i;

        // The orientation is stored first. With no ad container the method returns here, so the
        // video background sizing below is skipped too.
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams adContainerLayoutParams = adContainer.getLayoutParams();
        if (adContainerLayoutParams == null) {
            adContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Portrait picks getPortraitAdContainerWidth; every other value, whether landscape or
        // unset, picks the landscape width.
        adContainerLayoutParams.width = screenOrientation == Configuration.ORIENTATION_PORTRAIT? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(adContainerLayoutParams);

        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams videoBackgroundViewLayoutParams = videoBackgroundView.getLayoutParams();
            // Landscape fills the background's height and wraps its width; any other orientation
            // fills the width and wraps the height. Its layout params must already exist when this
            // runs.
            if (i == Configuration.ORIENTATION_LANDSCAPE) {
                videoBackgroundViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
                videoBackgroundViewLayoutParams.height = LayoutParams.MATCH_PARENT;
            } else {
                videoBackgroundViewLayoutParams.width = LayoutParams.MATCH_PARENT;
                videoBackgroundViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(videoBackgroundViewLayoutParams);
        }
    }
}
