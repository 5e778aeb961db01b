/*
 * Abstract base for orientation-aware template ad views. Subclasses supply the concrete child
 * views through the abstract getters, and setScreenOrientation uses them to resize and reposition
 * three things for portrait or landscape: the bottom content panel, the container of the
 * five-elements view, and the volume and skip-countdown buttons. Each of these views is optional,
 * and a null getter result just skips its adjustment. Layout params are cast to
 * RelativeLayout.LayoutParams, so each adjusted view, and the five-elements view's parent, must
 * sit inside a RelativeLayout.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.collect.info.DeviceInfo;
import app.util.ResourceIds;
import reward.video.ad.template.EndPageTemplateHost;

import java.util.Arrays;
import java.util.List;

public abstract class OrientationTemplateView extends BaseTemplateAdView {

    public OrientationTemplateView(Context context) {
        super(context);
    }

    public OrientationTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ViewFlipper getAppIconView();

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
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract EndPageTemplateHost getEndPageView();

    /**
     * No hand-guide view by default. A subclass that shows one overrides this, and any caller must
     * allow for null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The base class runs first, so any of the same layout fields it sets on these views are
        // overwritten by the orientation-specific values below.
        super.setScreenOrientation(screenOrientation);

        //底部视图
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            RelativeLayout.LayoutParams bottomContentViewLayoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            // A view with no layout params yet gets full-width, wrap-content params. The width is
            // replaced below, so only the wrap-content height default survives.
            if (bottomContentViewLayoutParams == null) {
                bottomContentViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            int width, bottomMargin;
            String res;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                // Portrait leaves a 14.5dp margin on each side of the screen width. On a
                // 1080px-wide screen at density 3, each margin is about 43 to 44px, which leaves
                // roughly 993px for the panel.
                width = DeviceInfo.getScreenWidth(getContext()) - 2 * DeviceInfo.dpToPx(getContext(), 14.5F);
                bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9F);
                res = Base64DecryptUtils.decrypt(new byte[]{}, 242);
            } else { //横屏
                // Landscape uses a fixed 436.4dp width rather than following the screen width, and
                // a smaller bottom margin than portrait.
                width = DeviceInfo.dpToPx(getContext(), 436.4F);
                bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7F);
                res = Base64DecryptUtils.decrypt(new byte[]{}, 86);
            }
            // The background drawable is looked up by a resource name that each orientation branch
            // sets differently, so the panel's background changes with orientation along with its
            // size.
            Drawable bottomContentViewDrawable = getResources().getDrawable(ResourceIds.getTypeEightId(res));
            bottomContentViewLayoutParams.width = width;
            bottomContentViewLayoutParams.bottomMargin = bottomMargin;
            bottomContentView.setLayoutParams(bottomContentViewLayoutParams);
            bottomContentView.setBackground(bottomContentViewDrawable);
        }

        //五要素视图所在容器
        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The height and side margins go on the five-elements view's parent container, not on
            // the view itself.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (parentLayoutParams == null) {
                parentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            int height, leftMargin, rightMargin;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                height = DeviceInfo.dpToPx(getContext(), 41.45F);
                leftMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
                rightMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
            } else {
                height = DeviceInfo.dpToPx(getContext(), 29.1F);
                leftMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
                rightMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
            }

            // Only the height and the two side margins change; every other field in the parent's
            // params is left as it was.
            parentLayoutParams.height = height;
            parentLayoutParams.leftMargin = leftMargin;
            parentLayoutParams.rightMargin = rightMargin;
            parent.setLayoutParams(parentLayoutParams);
        }

        //设置广告倒计时和音量控制按钮位置
        List<View> listOfTwo = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        // Arrays.asList keeps null entries, so a missing volume or countdown view stays in the
        // list and is skipped by the null check below.
        for (View view : listOfTwo) {
            if (view != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                // Both buttons get the same top margin, 29.8dp in portrait and 21.8dp otherwise,
                // so only their vertical position changes with orientation.
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.topMargin = DeviceInfo.dpToPx(getContext(), 29.8F);
                } else {
                    params.topMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
                }
                view.setLayoutParams(params);
            }
        }

    }
}
