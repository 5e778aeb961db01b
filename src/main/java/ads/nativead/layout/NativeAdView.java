/*
 * Builds and sizes a native ad card inside this view. getDescription picks a layout from the ad
 * style, inflates it, and fills in the title, description, icon and call-to-action text. It also
 * registers the views with a ViewBinder.Builder and attaches listeners, leaving the close button
 * hidden. isLoaded relies on the screen size, layout type and child views stored there: it reads
 * width and offset settings from the ad config, clamps them to the screen, resizes child views per
 * layout type and writes the final geometry back into the AdInfo. showAd reveals the close button
 * at once or after a delay, the media-setting overrides fill the media area with an image or view
 * over a framed backdrop, and release frees the backdrop bitmap.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import image.cache.bitmap.ImageCache;
import app.util2.DebugLog;
import app.ui.DensityUtils;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;
import ads.view.base.AbstractNativeAdView;

/**
 * 广告信息视图
 * @see AbstractNativeAdView
 */
public class NativeAdView extends AbstractNativeAdView {
    /**
     * Layout resource chosen by resolveLayoutType and inflated in getDescription.
     */
    public int layoutResId;
    /**
     * Ad style in the range 0 to 6 after resolveLayoutType, which maps unknown styles to 0;
     * isLoaded branches on it to size the child views.
     */
    public int layoutType;
    /**
     * Inflated layout root; the child view fields below are looked up in it and are null when the
     * chosen layout lacks that id, which is why most uses check for null.
     */
    public ViewGroup rootView;
    public RatioFrameLayout mediaView;
    public ImageView closeView;
    public TextView descView;
    public TextView ctaView;
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout logoLayout;
    /**
     * Backdrop or downloaded media bitmap, kept apart from the inherited cachedBitmap that holds
     * the icon; release recycles it.
     */
    public Bitmap cachedBitmap2;

    /**
     * Final card size in pixels, computed in isLoaded; the height equals the width except for
     * layouts 1 and 3.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Display size in pixels, filled only by getDescription; both stay 0 until then, so the clamp
     * in isLoaded depends on getDescription running first.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Top-left margins of the card inside its parent, read from the ad config and adjusted by
     * isLoaded.
     */
    public int leftOffset;
    public int topOffset;

    public NativeAdView(Context context, AdOverlayImpl builder) {
        super(context, builder);
    }

    /**
     * Static accessors that read or write fields of the given view; the anonymous callbacks below
     * use them to reach this view's state.
     */
    public static Bitmap getBitmap(NativeAdView view) {
        return view.cachedBitmap;
    }

    public static ImageView getIconView(NativeAdView view) {
        return view.iconView;
    }

    public static Bitmap setBitmap(NativeAdView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfo(NativeAdView view) {
        return view.adInfo;
    }

    public static ImageView getCloseView(NativeAdView view) {
        return view.closeView;
    }

    public static Bitmap getCachedBitmap(NativeAdView view) {
        return view.cachedBitmap2;
    }

    public static Bitmap setCachedBitmap(NativeAdView view, Bitmap bitmap) {
        view.cachedBitmap2 = bitmap;
        return bitmap;
    }

    public static AdInfo getTitleAdInfo(NativeAdView view) {
        return view.adInfo;
    }

    public static AdInfo getDescAdInfo(NativeAdView view) {
        return view.adInfo;
    }

    /**
     * Computes the card geometry and reports whether the ad can be shown. It returns false when
     * the top offset lies below the screen, or when any step throws, such as parseInt on a missing
     * or non-numeric config value, and records a tracking event in both cases.
     */
    @Override
    public boolean isLoaded() {
        try {
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 165) + adInfo.getAdId());
            // The config supplies a width, a left offset and a top offset as integer strings; the
            // width is later also used as the height, so the card starts square.
            viewWidth = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 34)));
            leftOffset = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 44)));
            topOffset = Integer.parseInt(adInfo.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 55)));

            // A square that would run past the bottom of the screen is shrunk to fit and
            // re-centred horizontally. For example, screenHeight 1920, topOffset 600 and width
            // 1500 give 2100 > 1920, so the width becomes 1320, and on a 1440-wide screen
            // leftOffset becomes (1440-1320)/2 = 60.
            if (viewWidth + topOffset > screenHeight) {
                viewWidth = screenHeight - topOffset;
                leftOffset = (screenWidth - viewWidth) / 2;
            } else {
                // Only reached when the card already fits vertically; a top offset beyond the
                // screen height aborts and clears the inherited animating flag.
                if (topOffset > screenHeight) {
                    adInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 51), "", "");
                    animating = false;
                    return false;
                }
            }
            viewHeight = viewWidth;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            params.topMargin = topOffset;
            params.leftMargin = leftOffset;

            // Layouts 4 to 6 size the call-to-action button from the card width and derive all
            // text sizes from the button height.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams itemHolderLayoutParams = ctaView.getLayoutParams();
                int buttonWidth = itemHolderLayoutParams.width;
                int buttonHeight = itemHolderLayoutParams.height;

                // Integer division applies here: a 700 px card gives a 300 px wide, 133 px high
                // button.
                if (layoutType == 4) {
                    buttonWidth = viewWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                } else if (layoutType == 5) {
                    // Layout 5 keeps the button's existing layout width and only caps its height
                    // at a sixth of the card.
                    buttonHeight = viewHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // Layout 6 also pushes the media view down by a twentieth of the card
                        // height. The cast expects a RelativeLayout parent, and any failure is
                        // only printed, so the rest of the sizing still runs.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        layoutParams.topMargin = viewHeight / 20;
                        mediaView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    buttonWidth = viewWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                }

                // The button height can only be reduced here, never enlarged, while the width is
                // always replaced.
                if (itemHolderLayoutParams.height > buttonHeight) {
                    itemHolderLayoutParams.height = buttonHeight;
                }
                itemHolderLayoutParams.width = buttonWidth;
                // Text size is two fifths of the final button height, integer-divided before
                // dpToPx; a 133 px button gives 53 before conversion. The button text is capped at
                // 18, and the title gets 5 more than the description.
                float size = DensityUtils.dpToPx(getContext(), itemHolderLayoutParams.height * 2 / 5);
                ctaView.setTextSize(size > 18 ? 18 : size);
                ctaView.setLayoutParams(itemHolderLayoutParams);
                descView.setTextSize(size);
                TextView tvTitle = rootView.findViewById(R.id.ns_);
                if (tvTitle != null) {
                    tvTitle.setTextSize(size + 5);
                }
            } else if (layoutType == 3) { //高度取宽度的3/4

                // Layout 3 is a 4:3 card, so a 720 px width gives a 540 px height; viewHeight is
                // updated too, so the stored height matches. Text sizes scale in pixels against a
                // 720 px reference, giving a 40 px title and 33 px description at width 720.
                params.height = viewHeight = params.width * 3 / 4;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 40 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 33 / 720);
                }
                if (ctaView != null) {
                    // The button is half the card width and 110/598 of it high, so 720 gives 360
                    // by 132. Its text is 0.4 of that height passed through dpToPx, computed in
                    // floats.
                    ViewGroup.LayoutParams itemHolderLayoutParams = ctaView.getLayoutParams();
                    itemHolderLayoutParams.width = viewWidth / 2;
                    itemHolderLayoutParams.height = viewWidth * 110 / 598;
                    ctaView.setTextSize(DensityUtils.dpToPx(getContext(), viewWidth * 110.0F / 598.0F) * 4 / 10);
                    ctaView.setLayoutParams(itemHolderLayoutParams);
                }
                // The border animation is loaded with Glide into the l77 image view of the
                // inflated layout.
                ImageView msgView = rootView.findViewById(R.id.l77);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(msgView);
            } else if (layoutType != 1 && layoutType != 2) {

                // Reached only for layout 0, the fallback style, since 1 and 2 are excluded and 3
                // to 6 are handled above; here the title uses 30 px per 720 px of card width.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 30 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 33 / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams iconViewLayoutParams = this.iconView.getLayoutParams();
                    // The icon is square at 54 px per 720 px of card width, so a 720 px card gives
                    // a 54 px icon.
                    iconViewLayoutParams.width = iconViewLayoutParams.height = viewWidth * 18 * 3 / 720;
                    iconView.setLayoutParams(iconViewLayoutParams);
                }
                if (ctaView != null) {
                    ViewGroup.LayoutParams ctaViewLayoutParams = ctaView.getLayoutParams();
                    ctaViewLayoutParams.width = viewWidth / 2;
                    ctaViewLayoutParams.height = viewWidth * 110 / 598;
                    ctaView.setTextSize(DensityUtils.dpToPx(getContext(), viewWidth * 110.0F / 598.0F) * 4 / 10);
                    ctaView.setLayoutParams(ctaViewLayoutParams);
                }
                ImageView msgView = rootView.findViewById(R.id.l77);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(msgView);
            } else if (layoutType == 1) {
                // Layout 1 fills the parent with -1 (MATCH_PARENT) and no margins, records the
                // screen size as the card size and gives the media view a 16:9 ratio.
                params.width = -1;
                params.height = -1;
                params.topMargin = 0;
                params.leftMargin = 0;
                viewWidth = screenWidth;
                viewHeight = screenHeight;
                leftOffset = 0;
                topOffset = 0;
                mediaView.setRatio(1.7777778F);
            }

            // Layout 2 passes every branch and keeps the square config geometry. The final size
            // and offsets are then applied to this view and stored in adInfo as decimal strings.
            setLayoutParams(params);
            adInfo.putValue(Base64DecryptUtils.decrypt(new byte[]{}, 240), viewWidth + "");
            adInfo.putValue(HexDecryptUtils.decrypt(new byte[]{}, 240), viewHeight + "");
            adInfo.putValue(Base64DecryptUtils.decrypt(new byte[]{}, 65), leftOffset + "");
            adInfo.putValue(Base64DecryptUtils.decrypt(new byte[]{}, 4), topOffset + "");
            return true;
        } catch (Exception e) {
            adInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 215), "", "");
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 130)
                    , HexDecryptUtils.decrypt(new byte[]{}, 104)+ adInfo.getAdId() +
                            HexDecryptUtils.decrypt(new byte[]{}, 156)
                    , e);
            return false;
        }

    }


    /**
     * The empty root listener still makes the whole card clickable. The close button releases the
     * ad, and the call-to-action view, when present, gets the inherited download listener.
     */
    public final void setClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //设置广告关闭按钮监听
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }


    /**
     * Builds the card's view tree, registers its views with the binder and fills in the ad texts
     * and icon.
     */
    @Override
    public void getDescription() {
        // The layout type decides which resource is inflated below, so it is resolved first.
        resolveLayoutType();
        // 获取屏幕的尺寸
        WindowManager mWm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 53));
        DisplayMetrics metrics = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Inflated without a parent; the root is added to this view at the end with a centred
        // match-parent layout.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        closeView = rootView.findViewById(R.id.z4_);
        mediaView = rootView.findViewById(R.id.tr);
        descView = rootView.findViewById(R.id.v0m);
        ctaView = rootView.findViewById(R.id.jst);
        iconView = rootView.findViewById(R.id.g7y);
        titleView = rootView.findViewById(R.id.ns_);
        logoLayout = rootView.findViewById(R.id.vt1);
        View mLogoView = rootView.findViewById(R.id.bm9);

        // Ids are registered on a ViewBinder.Builder that also becomes adController, so the later
        // setDescriptionId, setImageId and setProgressId calls configure the same builder.
        ViewBinder.Builder builder = new ViewBinder.Builder(rootView);
        builder.setTitleId(R.id.tr); //设置大图的ID
        builder.setIconId(R.id.vt1); //设置logo的ID
        adController = builder;

        if (iconView != null) {
            builder.setButtonId(iconView.getId());
        }
        mediaView.setScreenOrientation(1);
        // addedViews is an inherited list that receives the logo and media views here and the
        // call-to-action view further down.
        addedViews.add(mLogoView);
        addedViews.add(mediaView);

        // The icon loads asynchronously only when an icon view exists and the ad has a non-empty
        // icon URL; a failed load leaves the icon empty.
        if (iconView != null && !TextUtils.isEmpty(adData.getUrl())) {
            //加载图标
            loadImage(adData.getUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // A result arriving after adInfo has become null is dropped; otherwise the
                    // bitmap is kept in the inherited cachedBitmap and shown.
                    if (getDescAdInfo(NativeAdView.this) == null) {
                        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                                Base64DecryptUtils.decrypt(new byte[]{}, 183));
                        return;
                    }
                    cachedBitmap = bitmap;
                    getIconView(NativeAdView.this).setImageBitmap(getBitmap(NativeAdView.this));
                }

                @Override
                public void onFailure(String url, String errorMsg) {
                }
            });
        }

        // An empty title or action text falls back to a fixed string, and an empty description
        // falls back to the title.
        String title;
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        }
        String description = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            description = adData.getDescription();
        }
        String cta_text;
        if (!TextUtils.isEmpty(adData.getActionText())) {
            cta_text = adData.getActionText();
        } else {
            cta_text = HexDecryptUtils.decrypt(new byte[]{}, 117);
        }
        if (titleView != null) {
            titleView.setText(title);
            adController.setDescriptionId(titleView.getId());
        }

        // The description view is made visible only when there is a description or a title to
        // show; otherwise it stays as the layout defines it.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(description))
                description = title;
            if (descView != null) {
                descView.setVisibility(VISIBLE);
                descView.setText(description);
                adController.setImageId(descView.getId());
            }
        }

        if (ctaView != null) {
            addedViews.add(ctaView);
            ctaView.setText(cta_text);
            adController.setProgressId(R.id.jst);
        }

        // The close button starts hidden, and showAd reveals it.
        closeView.setVisibility(INVISIBLE);

        setClickListeners();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    /**
     * Runs the base show logic, then reveals the close button after the delay from
     * getIntOrDefault, in milliseconds. When that value is zero or negative, the button is shown
     * at once.
     */
    @Override
    public void showAd(AdActionHandler actionHandler, String position) {
        super.showAd(actionHandler, position);
        int duration = getIntOrDefault(adInfo);
        if (duration > 0) {
            //设置延时显示关闭按钮
            Handler mCloseHandler = new Handler();
            // The no-argument Handler binds to the calling thread's Looper, so this path needs a
            // thread that has one, normally the main thread.
            mCloseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseView(NativeAdView.this).setVisibility(VISIBLE);
                }
            }, duration);

        } else {
            closeView.setVisibility(VISIBLE);
        }

    }


    /**
     * Fills the media view with a backdrop under a border frame. Children added later draw on top,
     * so the frame covers the backdrop and any image added afterwards covers both. With no bitmap,
     * an empty placeholder and the frame are added, and the image at getImageUrl is loaded into
     * the placeholder. A solid background colour is used instead when the URL is empty, the load
     * fails or the load yields no bitmap.
     */
    public final void loadBackground(final RatioFrameLayout mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView blurView = createImageView(getContext(), bitmap);
            blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(blurView, new FrameLayout.LayoutParams(-1, -1));
            ImageView frameView = new ImageView(getContext());
            frameView.setScaleType(ImageView.ScaleType.FIT_XY);
            frameView.setImageResource(R.drawable.sfi);//设置边框
            mediaView.addView(frameView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView iconImg = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.gravity = Gravity.CENTER;
                mediaView.addView(iconImg, params);
                ImageView frameView = new ImageView(getContext());
                frameView.setScaleType(ImageView.ScaleType.FIT_XY);
                frameView.setImageResource(R.drawable.sfi);//设置边框
                mediaView.addView(frameView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (getTitleAdInfo(NativeAdView.this) == null) {
                            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                                    HexDecryptUtils.decrypt(new byte[]{}, 144));
                            return;
                        }
                        // A null bitmap is treated like a failure and only sets the background
                        // colour.
                        if (bitmap == null) {
                            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 190),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 209));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 27)));
                            return;
                        } else {
                            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 122),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 69));
                        }
                        // The loaded bitmap is kept in cachedBitmap2 so release can recycle it.
                        cachedBitmap2 = bitmap;
                        iconImg.setImageBitmap(getCachedBitmap(NativeAdView.this));
                    }

                    @Override
                    public void onFailure(String url, String errorMsg) {
                        // Failures reported after adInfo has become null are ignored.
                        if (getAdInfo(NativeAdView.this) == null) {
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 154),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 193));
                            return;
                        }
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 128),
                                Base64DecryptUtils.decrypt(new byte[]{}, 177) + errorMsg);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 1)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
            }
        }


        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 92));


    }

    /**
     * Runs the base release first, then recycles cachedBitmap2 if it is still live and clears the
     * field, so a second call leaves it alone.
     */
    @Override
    public void release() {
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 9),
                HexDecryptUtils.decrypt(new byte[]{}, 131) + adInfo.getAdId());
        super.release();
        if (cachedBitmap2 != null && !cachedBitmap2.isRecycled()) {
            cachedBitmap2.recycle();
            cachedBitmap2 = null;
        }
    }

    /**
     * 解析Style定义的广告布局类型
     */
    public final void resolveLayoutType() {
        // Styles 0 to 6 each map to their own layout; any other style is rewritten to 0 and uses
        // the style-0 layout, so layoutType always ends up in 0 to 6.
        layoutType = adInfo.getAdStyle();
        switch (layoutType) {
            case 0: {
                layoutResId = R.layout.w97;
                break;
            }
            case 1: {
                layoutResId = R.layout.q3l;
                break;
            }
            case 2: {
                layoutResId = R.layout.t1a;
                break;
            }
            case 3: {
                layoutResId = R.layout.t4_;
                break;
            }
            case 4: {
                layoutResId = R.layout.jhj;

                break;
            }
            case 5: {
                layoutResId = R.layout.lej;

                break;
            }
            case 6: {
                layoutResId = R.layout.bno;

                break;
            }
            default: {
                layoutType = 0;
                layoutResId = R.layout.w97;
            }
        }
    }

    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{}, 90);
    }

    /**
     * Shows a static image in the media view. The image fills the view, scaled to fit, unless it
     * is under 150 px in either dimension; then it keeps its own pixel size, so a 120x400 bitmap
     * stays 120x400, centred.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gqp);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        if (width < 150.0F || height < 150.0F) {
            params.width = width;
            params.height = height;
        }
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 98)
                + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 69)
                + mediaView.getRatio());
        // A mutable RGB_565 copy serves as the backdrop and is kept in cachedBitmap2 for release.
        // The image view is added after loadBackground, so it sits above the backdrop and the
        // frame.
        cachedBitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadBackground(mediaView, cachedBitmap2);
        mediaView.addView(imageView, params);
        setGGLogo(logoLayout);
    }

    /**
     * Places the given view across the full width with wrapped height, centred over a backdrop
     * built from the ad's image, or loaded from its URL when that image is null, then adds the
     * logo.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        loadBackground(mediaView, adData.getImage());
        mediaView.addView(view, params);
        setGGLogo(logoLayout);
    }

}
