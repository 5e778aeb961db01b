/*
 * Serves as the shared base for ad template layouts. Subclasses expose their child views through
 * abstract getters and bind them in initViews, which runs once inflation finishes. This class then
 * rounds the app icon, places one video view in the image-video container on demand, and stores
 * the screen orientation it is given.
 */
package ad.template.view;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import misadex.common.shared.support.base.template.reward.view.EndPageView;
import misadex.common.shared.support.base.template.reward.view.TemplateUIView;
import app.util.RoundOutlineProvider;
import app.collect.info.DeviceInfo;

public abstract class BaseTemplateAdView extends EventRecordRelativeLayout implements TemplateUIView {

    /**
     * Cached by getVideoView on its first call, and reused by every later call, so the container
     * is filled at most once.
     */
    public TemplateVideoView videoView;

    /**
     * Set only by setScreenOrientation and read by getOrientation; nothing else in this class acts
     * on it.
     */
    public int orientation;

    public BaseTemplateAdView(Context context) {
        super(context);
    }

    public BaseTemplateAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * Builds the video view lazily. On the first call it clears the image-video container and adds
     * the view filling it (-1 is MATCH_PARENT for both sides), centered. If the container is null
     * on that call, the view is cached unattached, and no later call attaches it.
     */
    @Override
    public TemplateVideoView getVideoView() {
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract EndPageView getEndPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract RelativeLayout getAnimView();

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public abstract void initViews();

    /**
     * initViews has to run before roundAppIcon, because the icon flipper comes from views that
     * subclasses bind there.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Outline providers and setClipToOutline exist only from API 21, so older devices keep the
        // icon unrounded.
        if (Build.VERSION.SDK_INT >= 21) {
            roundAppIcon();
        }
    }

    /**
     * Clips the icon flipper to a rounded outline whose radius comes from the overridable
     * getAppIconRoundingRadius; a null flipper is skipped.
     */
    public void roundAppIcon() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    /**
     * Converts 13.1 dp to pixels through DeviceInfo.dpToPx, so the pixel radius follows the
     * context's screen density.
     */
    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1F);
    }
}
