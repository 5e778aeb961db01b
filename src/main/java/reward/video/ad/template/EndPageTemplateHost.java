/*
 * Extends the empty EndPageView with the views of the reward-video end page. These are the video
 * background image, the content info area, the app icon, brand, summary and DSP texts, the score
 * and mark, the download and close buttons, and a RecyclerView with its pager indicator. Binding
 * code fills these without knowing the layout.
 */
package reward.video.ad.template;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import misadex.common.shared.support.base.template.reward.view.EndPageView;

/**
 * The views of a reward-video end page that the ad is bound into.
 */
public interface EndPageTemplateHost extends EndPageView {
    void setScreenOrientation(int orientation);

    RecyclerView getRecyclerView();

    ViewGroup getContentInfoView();

    ImageView getVideoBackgroundView();

    /**
     * This is a ViewFlipper, as on the main template, so the icon slot can cycle through child
     * views.
     */
    ViewFlipper getAppIconView();

    TextView getDspView();

    TextView getBrandView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    TextView getDownloadView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    int getAppIconRoundingRadius();

    EventRecordRelativeLayout getAdContainer();

    ImageView getCloseBtnView();
}
