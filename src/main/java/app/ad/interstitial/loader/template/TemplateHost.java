/*
 * Gives interstitial template code access to the parts of a concrete template layout: the root
 * from get(), the ad container, the image and video slots, the app info, text, score and mark
 * views, and the close, volume and download controls with a progress bar and a skip countdown.
 * Apart from views, it supplies a corner radius for the app icon and accepts a screen orientation.
 */
package app.ad.interstitial.loader.template;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import sdk.core.internal.base.impl.video.BaseVideoView;

/**
 * The views of an interstitial template that the ad is bound into.
 */
public interface TemplateHost {
    ViewGroup get();

    EventRecordRelativeLayout getAdContainer();

    ImageView getVolumeBtnView();

    ImageView getVideoBackgroundView();

    FrameLayout getImageVideoContainer();

    ViewGroup getBottomContentView();

    ViewFlipper getAppIconView();

    ImageView getCloseBtnView();

    TextView getDspView();

    TextView getBrandView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    TextView getDownloadView();

    ProgressBar getVideoProgressView();

    InterstitialSkipCountDownView getSkipCountDownView();

    /**
     * The radius unit is left to the implementation.
     */
    int getAppIconRoundingRadius();

    BaseVideoView getVideoView();

    ImageView getImageView();

    void setScreenOrientation(int orientation);
}
