/*
 * Abstract base for a template that serves as its own ad container. Subclasses bind their child
 * views in initViews, after which the app-icon flipper is clipped to a rounded outline.
 * setScreenOrientation records the orientation and resizes the video background to fill the height
 * in landscape or the width otherwise.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.collect.info.DeviceInfo;
import app.util.RoundOutlineProvider;
import reward.video.ad.template.EndPageTemplateHost;

/**
 *	Template ad view that serves as its own ad container, clips the app icon to a rounded outline
 *	and lays out the video background by screen orientation.
 */
public abstract class TemplateContainerView extends EventRecordRelativeLayout implements EndPageTemplateHost {

    /**
     * Last value passed to setScreenOrientation; it stays 0 until that method is called.
     */
    public int orientation;

    public TemplateContainerView(Context context) {
        super(context);
    }

    public TemplateContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void initViews();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before setupOutline because setupOutline reads the app-icon view, which
        // subclasses bind in initViews.
        initViews();

        // View outline clipping needs API 21 (Lollipop), so on older devices the icon keeps square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupOutline();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;

        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // The background view must already have layout params, which it has once it is
            // attached to a parent.
            ViewGroup.LayoutParams videoBackgroundViewLayoutParams = videoBackgroundView.getLayoutParams();
            // Landscape lets the background take the full height and size its width to its
            // content. Any other value, including an unset 0, gets the portrait sizing of full
            // width and wrap-content height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoBackgroundViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
                videoBackgroundViewLayoutParams.height = LayoutParams.MATCH_PARENT;
            } else {
                videoBackgroundViewLayoutParams.width = LayoutParams.MATCH_PARENT;
                videoBackgroundViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(videoBackgroundViewLayoutParams);
        }
    }

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public int getAppIconRoundingRadius() {
        // The 15.3dp icon corner radius, converted to pixels for the current display density.
        return DeviceInfo.dpToPx(getContext(), 15.3F);
    }

    public void setupOutline() {
        ViewFlipper appIconView = getAppIconView();
        // With no app-icon view there is nothing to clip, so the outline step is skipped.
        if (appIconView == null) {
            return;
        }
        appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The template view itself is the ad container returned to callers.
        return this;
    }

    @Override
    public abstract ImageView getCloseBtnView();
}
