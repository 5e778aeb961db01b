/*
 * Shows a banner-style native ad whose size follows the ad's template type, with an animated
 * background behind the media and a logo container. getDescription inflates the layout, registers
 * the view binder and wires the icon to release. isLoaded then sizes the view, its background and
 * an external container that it looks up by key. If that container is narrower than the ad,
 * isLoaded widens it and saves the old width, and release writes the saved width back before the
 * base teardown.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import ad.manager.AdManager4;
import ads.view.base.AbstractNativeAdView;
import app.download.event.DpUtils;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;

public class NativeImageAdView extends AbstractNativeAdView {
    public View contentView; // 主内容视图
    public ImageView iconImage; // 图标
    public ImageView backgroundImage; // 背景
    public int savedWidth; // 父容器原宽度（用于动态布局调整）
    public RatioFrameLayout mediaView; // 媒体展示容器

    public NativeImageAdView(Context context, AdOverlayImpl fullScreenOverlay) {
        super(context, fullScreenOverlay);
    }

    /**
     * Reads iconImage and backgroundImage, so getDescription must have run first.
     */
    @Override
    public boolean isLoaded() {
        int styleType = adInfo.getTemplateType();
        // 基础尺寸（单位：px）
        int baseWidth = DpUtils.DensityUtils(getContext(), 50.0f);
        ViewGroup.LayoutParams iconParams = iconImage.getLayoutParams();

        // 根据样式类型调整尺寸
        switch (styleType) {
            // Template 8 uses a 100 dp base with the icon a fifth of it tall, template 7 uses 80
            // dp with the icon a quarter of it tall, and any other template keeps 50 dp with the
            // icon's height untouched.
            case 8:
                baseWidth = DpUtils.DensityUtils(getContext(), 100.0f);
                iconParams.height = baseWidth / 5;
                iconImage.setLayoutParams(iconParams);
                break;
            case 7:
                baseWidth = DpUtils.DensityUtils(getContext(), 80.0f);
                iconParams.height = baseWidth / 4;
                iconImage.setLayoutParams(iconParams);
                break;
        }

        // 广告容器尺寸（宽=基础宽度*6，高=基础宽度）
        int adWidth = baseWidth * 6;
        // The ad is six bases wide and one base tall: template 7 at density 2 gives a 160 px base,
        // a 40 px icon and a 960×160 view.
        int adHeight = baseWidth;

        // 设置自身布局参数（水平居中）
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(
                adWidth, adHeight
        );
        selfParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(selfParams);

        // 调整背景尺寸
        ViewGroup.LayoutParams bgParams = backgroundImage.getLayoutParams();
        bgParams.width = adWidth;
        bgParams.height = adHeight;
        backgroundImage.setLayoutParams(bgParams);

        // 调整父容器尺寸（占位不足时扩展）
        ViewGroup parentContainer = AdManager4.getManager()
                .getContainer(HexDecryptUtils.decrypt(new byte[]{}, 147));
        if (parentContainer != null) {
            ViewGroup.LayoutParams parentParams = parentContainer.getLayoutParams();
            int currentWidth = parentParams.width;
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so a container using either is
            // always widened. The saved negative value then fails the savedWidth > 0 check in
            // release and is not written back.
            if (adWidth > currentWidth) {
                savedWidth = currentWidth; // 保存原宽度
                parentParams.width = adWidth;
                parentContainer.setLayoutParams(parentParams);
            }
        }
        return true;
    }

    @Override
    public void getDescription() {
        // 加载主布局
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.u1g, null);
        // Attached before the lookups below, which search the inflated view directly.
        addView(contentView);

        // 绑定视图组件
        mediaView = contentView.findViewById(R.id.tr);
        iconImage = contentView.findViewById(R.id.z4_);
        LinearLayout logoContainer = contentView.findViewById(R.id.vt1);
        backgroundImage = contentView.findViewById(R.id.xsu);

        // 配置视图绑定器
        ViewBinder.Builder builder = new ViewBinder.Builder(contentView);
        builder.setImageId(R.id.tr);
        builder.setIconId(R.id.vt1);
        this.adController = builder;

        // 媒体容器初始配置
        mediaView.setRatio(1.6f); // 初始宽高比1.6
        // Starts at a 1.6 ratio with a horizontal orientation; nothing else in this class changes
        // either value.
        mediaView.setScreenOrientation(LinearLayout.HORIZONTAL);

        // 加载背景GIF
        Glide.with(getContext())
                .load(R.drawable.native_msg_gif_bg)
                .into(backgroundImage);

        // 设置logo
        setGGLogo(logoContainer);

        // 视图加入容器
        addedViews.add(contentView);
        addedViews.add(mediaView);

        // 图标点击监听（释放广告）
        iconImage.setOnClickListener(v -> release());
    }

    @Override
    public void release() {
        // 恢复父容器原宽度
        ViewGroup parentContainer = AdManager4.getManager()
                .getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        // Nothing is restored unless isLoaded widened the container and saved a positive width.
        if (parentContainer != null && savedWidth > 0) {
            ViewGroup.LayoutParams params = parentContainer.getLayoutParams();
            params.width = savedWidth;
            parentContainer.setLayoutParams(params);
        }
        super.release();
    }

    @Override
    public String getImage() {
        // Returns a fixed string that does not depend on the ad.
        return HexDecryptUtils.decrypt(new byte[]{}, 73);
    }

    /**
     * Adds the image without a null check or logo placement; the logo container was already filled
     * in getDescription.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 创建图片视图：居中适配
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // 添加到媒体容器（宽包裹内容，高充满）
        mediaView.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * The view fills the media container, whose size comes from the 1.6 ratio set in
     * getDescription.
     */
    @Override
    public void setMediaViewParams(View view) {
        // 添加视图到媒体容器（充满）
        mediaView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }
}
