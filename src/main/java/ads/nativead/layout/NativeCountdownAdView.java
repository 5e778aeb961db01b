/*
 * Builds a full-screen native ad that picks one of two layouts from the remote splash style
 * setting, fills in the ad title, description and action text, shows the host app's own name,
 * version and icon, and closes itself after a four-second countdown. getDescription must run
 * first, because it inflates rootView, sets mediaView, titleText and logoContainer, registers the
 * view binder and creates the timer. setImageViewParams and setMediaViewParams then place an image
 * or a video in mediaView, with the logo container stacked at its bottom-right corner. showAd
 * starts the countdown. release cancels it, and release is reached from the close text or from the
 * timer's end.
 */
package ads.nativead.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.ripple.RippleLoadingView;
import com.yh.qhdzz.mig.R;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ads.view.base.AbstractNativeAdView;
import app.config.remote.SplashConfig;
import app.util2.DebugLog;
import image.cache.bitmap.ImageCache;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;

public class NativeCountdownAdView extends AbstractNativeAdView {
    /**
     * Created in getDescription and left null until then, so showAd and release check it before
     * use.
     */
    public CountDownTimer countDownTimer;
    /**
     * Inflated in getDescription from a layout that depends on the style type; the other views are
     * looked up inside it.
     */
    public ViewGroup rootView;
    /**
     * Tapping it closes the ad, and the countdown writes its seconds into it.
     */
    public TextView titleText;
    /**
     * Built in code rather than inflated, and added to mediaView only when an image or video is
     * placed.
     */
    public LinearLayout logoContainer;
    public RatioFrameLayout mediaView;

    public NativeCountdownAdView(Context context, AdOverlayImpl fullScreenOverlay) {
        super(context, fullScreenOverlay);
    }

    /**
     * The empty listener on the whole view consumes taps, so they do not fall through to views
     * behind the full-screen ad.
     */
    private void setListener(RippleLoadingView rplv_download) {
        // 消费自身点击事件
        this.setOnClickListener(v -> {
        });
        // 关闭按钮点击监听
        titleText.setOnClickListener(v -> release());

        setDownloadListener(rplv_download.getButtonView());
    }

    /**
     * Loads nothing: it only makes this view fill its FrameLayout parent, centred, and always
     * reports success.
     */
    @Override
    public boolean isLoaded() {
        // 创建布局参数：宽高充满，重力居中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = 17; // Gravity.CENTER

        // 设置自身布局参数
        setLayoutParams(params);
        return true;
    }

    /**
     * Reads the running app's own package entry, not the advertised app's, to fill the name,
     * version and icon views.
     */
    public final void fillAppInfo() {
        // 获取应用相关控件
        TextView appNameTv = rootView.findViewById(R.id.epn);
        TextView versionTv = rootView.findViewById(R.id.n4a);
        ImageView appIconIv = rootView.findViewById(R.id.i5p);

        try {
            // 获取应用包信息
            final PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getContext().getPackageName(), 0
            );

            // 填充应用名称（通过资源ID获取字符串）
            int stringId = packageInfo.applicationInfo.labelRes;
            // The name comes from the label resource id, so a label given only as a literal string
            // is not picked up here.
            appNameTv.setText(getContext().getResources().getString(stringId));

            // 填充版本信息
            versionTv.setText(packageInfo.versionName);

            // 填充应用图标
            Drawable iconDrawable = packageInfo.applicationInfo.loadIcon(packageManager);
            // If the package lookup fails, the exception is only printed and all three views keep
            // their layout defaults.
            appIconIv.setImageDrawable(iconDrawable);

        } catch (PackageManager.NameNotFoundException e) {
            // 处理包信息获取失败异常
            e.printStackTrace();
        }
    }

    /**
     * FrameLayout draws later children on top, so the cover image added after the media sits over
     * it. With no bitmap and an empty image URL, nothing is added to the container.
     */
    public final void setupMedia(RatioFrameLayout container, Bitmap preloadedBitmap) {

        if (preloadedBitmap != null) {
            // 使用预加载的Bitmap创建图片视图
            ImageView mediaImage = createImageView(getContext(), preloadedBitmap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            container.addView(mediaImage, params);

            // 添加蒙版
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setImageResource(R.drawable.sfi);
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            container.addView(cover, coverParams);
        } else {
            // 无预加载Bitmap时：按图片地址异步加载
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 创建占位ImageView
                ImageView placeholderImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                container.addView(placeholderImage, params);

                // 添加蒙版
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(R.drawable.sfi);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                container.addView(cover, coverParams);

                // 加载远程图片并监听结果
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onFailure(String sourceId, String imageUrl) {
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 47) + imageUrl);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // The loaded bitmap is applied only if this view still has ad info and the
                        // result is non-null; otherwise only a log line is written and the
                        // placeholder stays empty.
                        if (getAdHelper(NativeCountdownAdView.this) == null) {
                            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 219));
                        } else if (bitmap == null) {
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                        } else {
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 35));
                            placeholderImage.setImageBitmap(bitmap);
                        }

                    }
                });
            }
        }
        // Runs on every path, including the one where nothing was added.
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 87));
    }

    @Override
    public void getDescription() {


        // 根据样式类型选择布局文件
        int styleType = SplashConfig.getInstance().getStyleType();
        // Style 0 uses one layout with a horizontal media container (set below); any other value
        // uses the second layout with a vertical one.
        if (styleType == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.qkt, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oa_, null);
        }
        // 查找布局中的各个视图
        TextView adTitle = rootView.findViewById(R.id.ns_);
        titleText = rootView.findViewById(R.id.z4_);
        mediaView = rootView.findViewById(R.id.tr);
        TextView adDescription = rootView.findViewById(R.id.v0m);
        // The button's inner view is then given the same id that is passed to setButtonId, so the
        // binder finds the clickable view rather than the wrapper.
        RippleLoadingView downloadButton = rootView.findViewById(R.id.upd);

        // 设置下载按钮ID
        downloadButton.getButtonView().setId(R.id.jst);

        // 创建Logo容器
        logoContainer = new LinearLayout(getContext());
        // Given the id passed to setIconId, so the binder can resolve it once it is attached to
        // mediaView.
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.vt1);

        // 配置视图绑定器
        ViewBinder.Builder builder = new ViewBinder.Builder(rootView);
        // Each id passed here must match a view inside rootView or the programmatic logo
        // container.
        builder.setButtonId(R.id.jst);    // 下载按钮
        builder.setTitleId(R.id.ns_);           // 标题
        builder.setDescriptionId(R.id.v0m);     // 描述
        builder.setImageId(R.id.tr);        // 媒体内容
        builder.setIconId(R.id.vt1);
        this.adController = builder;

        // 设置媒体容器方向
        if (styleType == 0) {
            mediaView.setScreenOrientation(LinearLayout.HORIZONTAL);
        } else {
            mediaView.setScreenOrientation(LinearLayout.VERTICAL);
        }
        // Runs for 4000 ms, ticking every 100 ms, but the text changes only when the whole-second
        // value changes.
        countDownTimer = new CountDownTimer(4_000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 3950 ms gives 3 and the text shows 4, while
                // 2500 ms gives 2 and shows 3. A tick at exactly 4000 ms gives 4 and is skipped by
                // the check below.
                long totalSeconds = millisUntilFinished / 1000;

                if (NativeCountdownAdView.this.getTitleView(NativeCountdownAdView.this) != null && totalSeconds < 4) {
                    NativeCountdownAdView.this.getTitleView(NativeCountdownAdView.this).setVisibility(View.VISIBLE);

                    NativeCountdownAdView.this.getTitleView(NativeCountdownAdView.this).setText(Base64DecryptUtils.decrypt(new byte[]{}, 62) + (totalSeconds + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 174));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the ad closes itself the same way as tapping the close text.
                NativeCountdownAdView.this.release();
            }
        };
        // 处理广告布局背景
        View adLayout = rootView.findViewById(R.id.bm9);
        // 将背景包裹布局的padding和margin去掉
        adLayout.setBackgroundColor(Color.WHITE);
        adLayout.setPadding(0, 0, 0, 0);

        // 去掉边距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
        // The cast assumes this view's parent is a FrameLayout; any other parent type throws
        // ClassCastException here.
        layoutParams.setMargins(0, 0, 0, 0);
        adLayout.setLayoutParams(layoutParams);
        addedViews.add(adLayout);
        // Without ad data, the method returns before any text is filled and before rootView is
        // added to this view.
        if (adData == null) {
            return;
        }

        // 设置下载按钮颜色
        if (downloadButton != null) {
            downloadButton.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 12)));
            downloadButton.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 11)));
        }

        // 获取广告数据（带默认值）
        String adMessage = !TextUtils.isEmpty(adData.getDescription())
                ? adData.getDescription()
                : "";
        // Empty title or action text falls back to a fixed string; the description falls back to
        // empty.
        String adTitleMessage = !TextUtils.isEmpty(adData.getTitle())
                ? adData.getTitle()
                : Base64DecryptUtils.decrypt(new byte[]{}, 164);
        String adActionText = !TextUtils.isEmpty(adData.getActionText())
                ? adData.getActionText()
                : Base64DecryptUtils.decrypt(new byte[]{}, 220);

        // 设置标题
        if (adTitle != null && !TextUtils.isEmpty(adTitleMessage)) {
            adTitle.setText(adTitleMessage);
        }

        // 设置描述
        if(!TextUtils.isEmpty(adMessage) || !TextUtils.isEmpty(adTitleMessage)){
            // If the ad has no description, the description view repeats the title instead.
            if (TextUtils.isEmpty(adMessage)) {
                adMessage = adTitleMessage;
            }
            adDescription.setVisibility(View.VISIBLE);
            adDescription.setText(adMessage);
        }


        // Registered together with the background wrapper added above; these are the views
        // collected in addedViews.
        addedViews.add(mediaView);
        addedViews.add(downloadButton);

        // 设置按钮文本
        downloadButton.getButtonView().setText(adActionText);

        // 填充应用信息
        fillAppInfo();

        // 设置点击监听
        setListener(downloadButton);

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 182));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // Attached last, after every child has been filled, so the full tree appears in one step.
        addView(rootView, layoutParams1);
    }

    @Override
    public void showAd(AdActionHandler handler, String appName) {
        super.showAd(handler, appName);
        // The timer exists only if getDescription has already run.
        if(countDownTimer!=null){
            countDownTimer.start();
        }
    }

    @Override
    public void release() {
        // Cancelling first stops a pending onFinish from calling release a second time after
        // teardown.
        if (countDownTimer != null) countDownTimer.cancel();
        super.release();
    }

    @Override
    public String getImage() {
        // Returns a fixed string that does not depend on the ad.
        return HexDecryptUtils.decrypt(new byte[]{}, 148);
    }

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        // With no bitmap, no image view is added. If the ad status is anything but -1, an empty
        // parameter is recorded; at -1 an ERROR event is reported. Both paths clear the animating
        // flag.
        if (bitmap == null) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 27));
            if (adInfo.getAdStatus() != -1) {
                adInfo.setAdParam(HexDecryptUtils.decrypt(new byte[]{}, 171), "");
            } else {
                AdInfo.reportEvent(adInfo.getAdValue(HexDecryptUtils.decrypt(new byte[]{}, 23)),
                        AdInfo.AdEventType.ERROR, adInfo.getAdExtra());
            }
            this.animating = false;
        } else {
            // 创建图片视图并设置布局
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.FIT_CENTER); // 居中适配
            img.setImageBitmap(bitmap);
            img.setId(R.id.gqp);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER;

            // 宽或高<150时，使用实际尺寸
            if (width < 150 || height < 150) {
                // Small images are kept at their pixel size rather than stretched: 120×300 is laid
                // out as exactly 120×300, centred.
                params.width = width;
                params.height = height;
            }

            // 设置媒体框比例
            if (width > height) {
                // Only landscape images set the ratio: 1280×720 gives about 1.78. Portrait or
                // square images leave the container's ratio unchanged.
                float ratio = (float) width / height;
                mediaView.setRatio(ratio);
            }

            // 添加图片到媒体容器
            mediaView.addView(img, params);

            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 右下角
            // Added after the image, so the logo is drawn on top of it in the bottom-right corner.
            mediaView.addView(logoContainer, logoParams);
            setGGLogo(logoContainer);
        }
    }

    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        // 设置媒体宽高比
        mediaView.setRatio(4.0f / 3.0f);
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 46) + (4.0f / 3.0f));
        // Adds the placeholder and cover from the ad's image URL first, so the video added next is
        // stacked above them. Together with the logo this gives the order image, cover, video,
        // logo.
        setupMedia(mediaView, null);

        // 添加视频视图到媒体容器
        mediaView.addView(videoView, params);
        // 添加logo容器到媒体容器
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 右下角
        mediaView.addView(logoContainer, logoParams);

        // 设置logo
        setGGLogo(logoContainer);
    }

    /**
     * Static accessors that the anonymous timer and image callback use to reach this instance's
     * fields.
     */
    public static AdInfo getAdHelper(NativeCountdownAdView adView) {
        return adView.adInfo;
    }

    public static TextView getTitleView(NativeCountdownAdView adView) {
        return adView.titleText;
    }
}
