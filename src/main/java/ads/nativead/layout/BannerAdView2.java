/*
 * Builds the view for one native ad and sizes it from the ad's data. getDescription creates
 * contentView in one of two ways: a white FrameLayout holding only a RatioFrameLayout, or an
 * inflated layout whose child views it looks up. It then attaches click handlers and adds
 * contentView centered in this view. isLoaded must run afterwards, because it reads layoutRes and
 * the looked-up views to pick layout params from the ad's extras, style and show position,
 * returning false when that fails. setMediaViewParams and setImageViewParams put the ad's media
 * into layoutType, and onClick can resize confirmButton afterwards.
 */
package ads.nativead.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import ad.manager.AdManager4;
import video.ad.overlay.AdOverlayImpl;
import ads.view.base.AbstractNativeAdView;
import video.ad.overlay.ViewBinder;
import app.image.LayoutUtils;
import app.config.remote.SplashConfig;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.DeviceInfoUtils;
import app.util2.IntPair;
import app.ui.DensityUtils;
import adsdk.core.app.util.ui.ScreenUtils;

public class BannerAdView2 extends AbstractNativeAdView {
    /**
     * Log tag used by the touch and click handlers and by isLoaded; it is public and not final.
     */
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 6);

    /**
     * Root view added to this view by getDescription; isLoaded later reads and changes its layout
     * params.
     */
    public ViewGroup contentView;
    public RelativeLayout logoLayout;
    /**
     * Container that media and images are added into. It is set in both branches of
     * getDescription, so it is null only before that call.
     */
    public RatioFrameLayout layoutType;
    public ImageView backgroundBitmap;
    /**
     * Only the inflated branch of getDescription assigns these views, which is why
     * bindClickListeners checks each one for null.
     */
    public ImageView actionView,titleView,bodyView,confirmButton;
    /**
     * Holds the ad's layout type as text after getDescription. isLoaded may replace it and onClick
     * compares against it.
     */
    public String layoutRes;

    public BannerAdView2(Context context, AdOverlayImpl videoAdPlayer) {
        super(context, videoAdPlayer);
    }


    @Override
    public void getDescription() {
        FrameLayout.LayoutParams params = null;
        // String.valueOf turns a null layout type into the text "null", so layoutRes is never null
        // once this method has run.
        this.layoutRes = String.valueOf(adInfo.getLayoutType());
        if(TextUtils.equals(layoutRes, Base64DecryptUtils.decrypt(new byte[]{}, 105))){
            contentView = new FrameLayout(getContext());
            contentView.setBackgroundColor(Color.WHITE);
            layoutType = new RatioFrameLayout(getContext());

            contentView.addView(layoutType);

            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            // With a null root, inflate does not apply the root's XML layout params; contentView
            // receives its params from addView below.
            contentView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.k9q, null);

            logoLayout = contentView.findViewById(R.id.bm9);
            layoutType =  contentView.findViewById(R.id.tr);
            backgroundBitmap = contentView.findViewById(R.id.z4_);
            actionView =  contentView.findViewById(R.id.thy);
            titleView = contentView.findViewById(R.id.itt);
            bodyView = contentView.findViewById(R.id.nzv);
            confirmButton = contentView.findViewById(R.id.tzm);


            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The binder's title id is R.id.tr, which is the same id that layoutType is found by, and
        // the builder is kept as adController.
        ViewBinder.Builder binder = new ViewBinder.Builder(contentView);
        binder.setTitleId(R.id.tr);
        this.adController = binder;

        // 处理点击事件
        bindClickListeners();
        this.addedViews.add(logoLayout);
        this.addedViews.add(layoutType);
        // Gravity is set after the branch, so both ways of building contentView end up centered.
        params.gravity = Gravity.CENTER;

        this.addView(contentView, params);

    }

    /**
     * Adds the given media view centered inside layoutType and then lets LayoutUtils adjust its
     * width; getDescription must already have run.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        this.layoutType.addView(view, layoutParams);
        LayoutUtils.adjustWidthOnLayout(view);
    }

    /**
     * Wraps the bitmap in an ImageView that fills the container's width, takes its height from the
     * content, and scales with FIT_CENTER.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // 设置布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        this.layoutType.addView(imageView, layoutParams);
    }

    /**
     * Clicks on backgroundBitmap, actionView and confirmButton all end in release(). Touches on
     * titleView are logged and consumed, so it never produces a click.
     */
    public final void bindClickListeners() {
        if (backgroundBitmap != null) {
            backgroundBitmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        // actionView 点击监听
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (titleView != null) {
            titleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch event on titleView, including the down
                    // event.
                    DebugLog.w(TAG,HexDecryptUtils.decrypt(new byte[]{}, 188));
                    return true;
                }
            });
        }
        if (confirmButton != null) {

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.w(TAG,HexDecryptUtils.decrypt(new byte[]{}, 165));
                    release();
                }
            });
        }
        // 拦截点击事件
        this.setOnClickListener(new View.OnClickListener() {
            // This handler is empty, but setting it makes this view clickable, so taps that hit no
            // child stop here.
            @Override
            public void onClick(View v) {
            }
        });
    }




    /**
     * 根据广告配置计算并设置布局参数
     */
    @Override
    public boolean isLoaded() {

        // The code uses getFirst as the horizontal size and getSecond as the vertical size of the
        // screen.
        IntPair screenSize = DeviceInfoUtils.getScreenSize(AdManager4.getManager().getApplication());
        try {
        // Integer.parseInt throws on a missing or non-numeric extra, which sends control to the
        // catch block, so the method returns false.
        int width = Integer.parseInt(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 225)));
        int height = Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
        int originalX =  Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 231)));
        int originalY =  Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 223)));

        FrameLayout.LayoutParams layoutParams;

        // The two matching styles keep wrap-content in both directions; every other style fills
        // the width.
        if(adInfo.getStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 183)) ||
                adInfo.getStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 97))){
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }else {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度充满屏幕
                    ViewGroup.LayoutParams.WRAP_CONTENT  // 高度自适应内容
            );
        }

        DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162) + adInfo.getAdType());
            // Stays empty when the ad has no show position, so none of the position comparisons
            // below match.
            String showPosition = "";
            if (!TextUtils.isEmpty(adInfo.getShowPosition())) {
                showPosition = adInfo.getShowPosition().toLowerCase();
            }


            // This branch uses logoLayout, actionView and the other inflated views, which only the
            // inflated branch of getDescription assigns.
            if (layoutRes.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                int padding = DensityUtils.dp2px(getContext(), 10f);
                DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 251) + adInfo.getStyle());
                if (adInfo.getStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 153)) || adInfo.getStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {

                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    this.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 102)));
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                    ViewGroup.LayoutParams vl = logoLayout.getLayoutParams();
                    // Makes logoLayout a square whose side is the screen width; for example, a
                    // 1080 px screen gives 1080×1080.
                    vl.height = vl.width = screenSize.getFirst();
                    logoLayout.setLayoutParams(vl);
                }

                String phoneModel = adInfo.getPhoneModel();
                int orientation = SdkHost.getInstance().
                        currentContext().getResources().getConfiguration().orientation;
                // Orientation is read from SdkHost's current context rather than from this view's
                // own context.
                if (TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 25)) && (
                        phoneModel.contains(Base64DecryptUtils.decrypt(new byte[]{}, 98))) && orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                    ViewGroup.LayoutParams vl = logoLayout.getLayoutParams();
                    // Integer math gives a 4:3 box at three quarters of the width; for example,
                    // 1000 gives 750×562.
                    vl.width = screenSize.getFirst() * 3 / 4;
                    vl.height = vl.width * 3 / 4;
                    logoLayout.setLayoutParams(vl);
                }

                if (TextUtils.equals(showPosition, HexDecryptUtils.decrypt(new byte[]{}, 151)) ||
                        TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 45))
                        || TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                    logoLayout.setPadding(padding, padding, padding, padding);
                    logoLayout.setBackgroundResource(R.drawable.knw);
                    // Close button mode 0 shows actionView. Any other mode shows the R.id.v7t view
                    // and backgroundBitmap instead.
                    if( SplashConfig.getInstance().getCloseButtonMode() == 0){
                        actionView.setVisibility(View.VISIBLE);
                    }else {
                        contentView.findViewById(R.id.v7t).setVisibility(View.VISIBLE);
                        backgroundBitmap.setVisibility(View.VISIBLE);
                    }

                }

                if (TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                    // A value of 0 or less leaves the three views hidden. Positive values are
                    // clamped, so 25 becomes 20, 5 becomes 10 and 15 stays 15.
                    int closeSize = adInfo.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 34));
                    DebugLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 228) + closeSize);
                    if (closeSize > 0) {
                        titleView.setVisibility(View.VISIBLE);
                        bodyView.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                        // 关闭按钮尺寸限制在 10 到 20 之间
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10) {
                            closeSize = 10;
                        }
                        setMiColseClick(closeSize);
                    }
                }
            } else if (layoutRes.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {

                // Replaces the params chosen by style with full width, wrap height and centered.
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.CENTER;
            } else {
                // Overwrites layoutRes, so the comparison in onClick depends on which branch ran
                // here.
                layoutRes = HexDecryptUtils.decrypt(new byte[]{}, 24);
                // A top edge at or below the bottom of the screen reports an event and returns
                // before any params are applied.
                if (originalY >= screenSize.getSecond()) {
                    adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                            Base64DecryptUtils.decrypt(new byte[]{}, 96), "", "");
                    return false;
                } else if (originalY + height > screenSize.getSecond()) {
                    // If the ad would extend past the bottom, its width is cut to the space left
                    // and it is re-centered horizontally. For example, on a 1080×1920 screen with
                    // y=1500 and height=600, width becomes 420 and x becomes 330, while height
                    // stays 600.
                    width = screenSize.getSecond() - originalY;
                    originalX = (screenSize.getFirst() - width) / 2;
                }
                // For this position, any width under 240dp is raised to a 240dp square, which is
                // 720 px at density 3.
                if (TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 106))
                        && width < DensityUtils.dp2px(SdkHost.getInstance().getAppContext(), 240.0F)) {
                    height = DensityUtils.dp2px(SdkHost.getInstance().getAppContext(), 240.0F);
                    width = height;
                }
                // No gravity is set on these params, so the margins place the view from the
                // top-left.
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = originalY;
                layoutParams.leftMargin = originalX;
                if (TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    // Sets both heights to 90% of the width, so a width of 800 gives 720. The cast
                    // holds because getDescription added contentView with FrameLayout params.
                    layoutParams.height = contentParams.height = (int) (width * 0.9);
                    contentView.setLayoutParams(contentParams);
                }
                // Writes the final geometry back as string extras. The stored height is the local
                // value, not the 90% height set just above.
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 130), "" + width);
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 129), "" + height);
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 159), "" + originalX);
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 218), "" + originalY);
                if (TextUtils.equals(showPosition, HexDecryptUtils.decrypt(new byte[]{}, 201))
                        || TextUtils.equals(showPosition, Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                    int padding = DensityUtils.dp2px(getContext(), 5.0F);
                    logoLayout.setPadding(padding, padding, padding, padding);
                    logoLayout.setBackgroundResource(R.drawable.knw);
                    actionView.setVisibility(View.VISIBLE);
                }
                // Both orientations fill the width; outside portrait, layoutType additionally gets
                // ratio 1.0 and screen orientation 0.
                ViewGroup.LayoutParams mediaParams = layoutType.getLayoutParams();
                if (!ScreenUtils.isPortrait(SdkHost.getInstance().currentContext())) {
                    mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutType.setRatio(1.0F);
                    layoutType.setScreenOrientation(0);
                } else {
                    mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                layoutType.setLayoutParams(mediaParams);
            }


            // 应用布局参数
            this.setLayoutParams(layoutParams);

            return true;
        } catch (Exception e) {
            // Every exception, including parse failures and absent views, reports an event and
            // logs the ad type before returning false.
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 74),
                    Base64DecryptUtils.decrypt(new byte[]{}, 101), "", "");
            DebugLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 62) + adInfo.getAdType() + HexDecryptUtils.decrypt(new byte[]{}, 98), e);
        }
        return false;
    }



    /**
     * Makes confirmButton a square dp×dp in size. At 10dp or less it first swaps in RelativeLayout
     * params copied from the current ones, with left and top margins of 22 raw pixels.
     */
    private void setMiColseClick(float dp){
        ViewGroup.LayoutParams params;
        if(dp <= 10){
            RelativeLayout.LayoutParams marginLayoutparams = new RelativeLayout.LayoutParams(confirmButton.getLayoutParams());
            marginLayoutparams.setMargins(22, 22, 0, 0);
            params = marginLayoutparams;
            confirmButton.setLayoutParams(params);
        }
        // The existing params are changed in place, which does not trigger a layout pass, so
        // requestLayout is called to apply the new size.
        confirmButton.getLayoutParams().width = DensityUtils.dp2px(SdkHost.getInstance().getApplication(), dp);
        confirmButton.getLayoutParams().height = DensityUtils.dp2px(SdkHost.getInstance().getApplication(), dp);
        confirmButton.requestLayout();
    }


    /**
     * When both the show position and layoutRes match their constants, confirmButton grows to
     * 20dp. Calling equals on the constant means a null layoutRes simply fails the test.
     */
    @Override
    public void onClick() {
        String showPosition = "";
        if (!TextUtils.isEmpty(adInfo.getShowPosition())) {
            showPosition = adInfo.getShowPosition().toLowerCase();
        }
        if (TextUtils.equals(showPosition, HexDecryptUtils.decrypt(new byte[]{}, 116)) && HexDecryptUtils.decrypt(new byte[]{}, 220).equals(layoutRes)){
            DebugLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 86));
            setMiColseClick(20);
        }
    }


    /**
     * Returns the same text that getDescription stores in layoutRes before isLoaded can replace
     * it.
     */
    @Override
    public String getImage() {
        return String.valueOf(adInfo.getLayoutType());
    }
}
