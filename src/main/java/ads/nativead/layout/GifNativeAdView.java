/*
 * Builds a native ad card from code rather than XML. getDescription must run first: it creates the
 * root frame, the media container and the logo row, gives them ids, and registers a ViewBinder
 * builder over the root. isLoaded then reads four integer config values, places the media, logo,
 * border overlay and close button inside the root, and sizes and offsets the card itself.
 * setImageViewParams and setMediaViewParams fill the media container with ad content. All of them
 * touch the fields set in getDescription.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import pl.droidsonroids.gif.GifImageView;

import app.ui.DensityUtils;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;
import ads.view.base.AbstractNativeAdView;

public class GifNativeAdView extends AbstractNativeAdView {

    public LinearLayout logoLayout;
    public FrameLayout rootLayout;
    public RatioFrameLayout mediaView;


    public GifNativeAdView(Context context, AdOverlayImpl adOverlay) {
        super(context, adOverlay);
    }

    @Override
    public boolean isLoaded() {
        // Each config value goes through Integer.parseInt, so a missing or non-numeric value
        // throws NumberFormatException and stops the layout before anything is added.
        int margin2Left = Integer.parseInt(adInfo.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 197)));
        int margin2Top = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 114)));
        int rootWidth = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 233)));
        int rootHeight = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 20)));
        // The 2 dp margin pads both the media container and the close button, and the close button
        // is a 15 dp square, both converted to pixels for the current screen.
        int margin = DensityUtils.dp2px(getContext(), 2.0F);
        int picCloseWidth = DensityUtils.dp2px(getContext(), 15.0F);

        int gifWidth = rootWidth;
        // Media height is 6/5 of the width using integer division, and it does not depend on
        // rootHeight: width 300 gives 360, and width 101 gives 606 / 5 = 121.
        int gifHeight = gifWidth * 6 / 5;
        //gif
        FrameLayout.LayoutParams gifLayoutParams = new FrameLayout.LayoutParams(gifWidth, gifHeight);
        gifLayoutParams.gravity = Gravity.CENTER;
        gifLayoutParams.setMargins(margin, margin, margin, margin);
        rootLayout.addView(mediaView, gifLayoutParams);

        FrameLayout.LayoutParams googleLogoFrameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        googleLogoFrameLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        rootLayout.addView(logoLayout, googleLogoFrameLayoutParams);
        setGGLogo(logoLayout);
        //gif背景
        GifImageView backgroundImageView = new GifImageView(getContext());
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootLayout.addView(backgroundImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //close按钮
        final ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeButtonLayoutParams = new FrameLayout.LayoutParams(picCloseWidth, picCloseWidth);
        closeButtonLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeButtonLayoutParams.setMargins(margin, margin, margin, margin);
        rootLayout.addView(closeButton, closeButtonLayoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        //布局设置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
        layoutParams.topMargin = margin2Top;
        layoutParams.leftMargin = margin2Left;
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void getDescription() {
        // 加载根布局
        rootLayout = new FrameLayout(getContext());
        mediaView = new RatioFrameLayout(getContext());

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.bm9);
        mediaView.setId(R.id.tr);
        logoLayout.setId(R.id.vt1);
        addView(rootLayout);
        addedViews.add(rootLayout);
        // 子视图配置
        ViewBinder.Builder adControllerTemp = new ViewBinder.Builder(rootLayout);
        adControllerTemp.setTitleId(R.id.tr);
        adControllerTemp.setIconId(R.id.vt1);
        adController = adControllerTemp;
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 52);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView, so repeated calls stack images inside the media
        // container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field, so this.mediaView is the container and the argument is
        // the child being added.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
