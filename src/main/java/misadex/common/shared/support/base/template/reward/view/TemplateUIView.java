/*
 * Declares the views that a reward-video template exposes, so binding code can reach each part
 * without knowing the layout. These parts are the container, the bottom info area, the app icon,
 * the texts, the score and mark views, the video with its progress and volume controls, the skip
 * countdown, the hand guide and the end page. setScreenOrientation lets the caller switch the
 * template's orientation.
 */
package misadex.common.shared.support.base.template.reward.view;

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

import sdk.core.internal.base.impl.video.BaseVideoView;

/**
 * The views of a reward-video template that the ad is bound into.
 */
public interface TemplateUIView {
    EventRecordRelativeLayout getAdContainer();

    ViewGroup getBottomContentView();

    /**
     * The icon is a ViewFlipper, so the icon slot can cycle through several child views.
     */
    ViewFlipper getAppIconView();

    TextView getBrandView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getDownloadView();

    TextView getDspView();

    TextView getSummaryView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateFiveElementsView getFiveElementsView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    HandGuideBtn getHandGuideView();

    MimoTemplateScoreView getScoreView();

    FrameLayout getImageVideoContainer();

    BaseVideoView getVideoView();

    ViewGroup getMainPageView();

    /**
     * EndPageView declares no members, so the end page's views are reached through a subtype such
     * as EndPageTemplateHost.
     */
    EndPageView getEndPageView();

    RewardSkipCountDownView getSkipCountDownView();

    RelativeLayout getAnimView();

    void setScreenOrientation(int orientation);

    int getAppIconRoundingRadius();
}
