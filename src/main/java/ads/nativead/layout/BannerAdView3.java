/*
 * Builds a banner ad laid out at the bottom of a frame, with a title, description, action text, a
 * close button and a media area. isLoaded sets the banner height, and getDescription inflates and
 * fills the layout. getDescription must run before showAd, setImageViewParams or
 * setMediaViewParams, because those use the titleText, mediaView and logoContainer fields it
 * assigns. The media area gets a background image with a gradient overlay, taken from a bitmap or
 * loaded from a URL. The imageBitmap field holds that bitmap so that release can recycle it.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;
import ads.view.base.AbstractNativeAdView;
import video.ad.overlay.AdOverlay.AdController;
import image.cache.bitmap.ImageCache;
import app.util2.DebugLog;
import app.download.event.DpUtils;

public class BannerAdView3 extends AbstractNativeAdView {
    public RelativeLayout footerLayout;
    public ViewGroup contentView;
    public TextView titleText;
    public LinearLayout logoContainer;
    public RatioFrameLayout mediaView;
    public Bitmap imageBitmap;
    /**
     * Static, so it is shared by every instance. Although named as a width, it is a dp value used
     * for the banner height in isLoaded and as the base of the media width in getDescription.
     */
    public static int bannerWidth = 100;

    public BannerAdView3(Context context, AdOverlayImpl view) {
        super(context, view);
    }

    @Override
    public boolean isLoaded() {
        // Sets the height to bannerWidth dp and always returns true; at density 2 the default 100
        // dp gives 200 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DpUtils.dpToPx(getContext(), bannerWidth));
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void getDescription() {
        // Inflated with a null parent, so the root's XML layout params are dropped and the params
        // built next apply instead.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.d65, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        addView(contentView, params);

        footerLayout = findViewById(R.id.bm9);
        titleText = findViewById(R.id.jst);
        TextView actionText = findViewById(R.id.ns_);
        TextView descText = findViewById(R.id.v0m);
        mediaView = findViewById(R.id.tr);
        ImageView closeButton = findViewById(R.id.z4_);
        // Created in code and given id vt1, the same id the binder below registers as the icon id.
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.vt1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the logo container to the bottom-right corner of the footer.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.addView(logoContainer, lp);


        ViewBinder.Builder builder = new ViewBinder.Builder(contentView);
        builder.setProgressId(R.id.jst);
        builder.setTitleId(R.id.tr);
        builder.setIconId(R.id.vt1);
        builder.setDescriptionId(R.id.ns_);
        builder.setImageId(R.id.v0m);
        // The builder object itself is what gets stored in adController.
        adController = builder;

        // the media area is 16:9 relative to the banner height
        ViewGroup.LayoutParams lp2 = mediaView.getLayoutParams();
        // Integer math on pixels: at density 2, 200 * 16 / 9 = 3200 / 9, truncated to 355 px wide.
        lp2.width = DpUtils.dpToPx(getContext(), bannerWidth) * 16 / 9;
        mediaView.setLayoutParams(lp2);

        // Records the footer, media, title and action views in the inherited addedViews list.
        addedViews.add(footerLayout);
        addedViews.add(mediaView);
        addedViews.add(titleText);
        addedViews.add(actionText);
        // A null or empty description becomes "", so the branch below hides descText; INVISIBLE
        // still keeps its space in the layout.
        String description = !TextUtils.isEmpty(adData.getDescription()) ? adData.getDescription() : "";
        if (!TextUtils.isEmpty(description)) {
            descText.setText(description);
        } else {
            descText.setVisibility(INVISIBLE);
        }
        String titleStr = adData.getTitle();
        if (!TextUtils.isEmpty(titleStr)) {
            titleText.setText(titleStr);
        } else {
            titleText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 191));
        }
        // An empty action text falls back to a fixed built-in string.
        String callToAction = !TextUtils.isEmpty(adData.getActionText()) ? adData.getActionText() : HexDecryptUtils.decrypt(new byte[]{}, 184);
        actionText.setText(callToAction);
        // Setting a listener makes the whole banner clickable, though the handler does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Closing runs the same release path that recycles the bitmap.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
        // The override below ignores the TextView argument and sets an empty AdController on
        // adData.
        setDownloadListener(titleText);
    }

    @Override
    public void showAd(AdActionHandler actionHandler, String adId) {
        super.showAd(actionHandler, adId);
        // endless wobble of the title
        AnimatorSet animatorSet = new AnimatorSet();
        // The 13 keyframes make three left-right swings of 15 units in each 1000 ms pass, about 83
        // ms per step; a repeat count of -1 repeats forever.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(titleText,
                HexDecryptUtils.decrypt(new byte[]{}, 19),
                0F, 15F, 0, -15F, 0, 15F, 0, -15F, 0, 15F, 0, -15F, 0);
        objAnim.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(objAnim);
        // The set is stored in the inherited animator field.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void release() {
        super.release();
        // The isRecycled check stops a second recycle, and clearing the field makes a later
        // release skip it.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    @Override
    public String getImage() {
        // Returns a fixed built-in string whatever the ad data holds.
        return HexDecryptUtils.decrypt(new byte[]{}, 49);
    }

    @Override
    public void setDownloadListener(TextView downloadText) {
        this.adData.setController(new AdController() {});
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gqp);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only square bitmaps under 150 px are shown at their own size and centred: 100x100 stays
        // 100x100, while 100x200 or 300x300 fill the frame.
        if (width == height && (width < 150 || height < 150)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // The mutable RGB_565 copy, not the passed bitmap, becomes the background and is what
        // release recycles; if copy returns null, setupBackground takes its URL branch.
        this.imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, imageBitmap);
        // Added after the background layers, so it draws on top of them.
        mediaView.addView(imageView, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Uses the ad's own image as the background, and the passed view fills the frame above it.
        setupBackground(this.mediaView, adData.getImage());
        this.mediaView.addView(mediaView, layoutParams);
        setGGLogo(logoContainer);
    }

    /**
     * Picks one of three cases: a given bitmap is shown at once, otherwise a non-empty URL is
     * loaded asynchronously into a placeholder, otherwise a solid colour is set.
     */
    public final void setupBackground(FrameLayout mediaView, Bitmap imageBitmap) {
        if (imageBitmap != null) {
            ImageView imageView = createImageView(getContext(), imageBitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(imageView, lp);
            ImageView gradientImageView = new ImageView(getContext());
            gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gradientImageView.setImageResource(R.drawable.sfi);
            FrameLayout.LayoutParams gradientLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Added after the image so the gradient draws over it.
            mediaView.addView(gradientImageView, gradientLp);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Starts empty and is filled by the load callback once the bitmap arrives.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(imageView, params);
                ImageView gradientImageView = new ImageView(getContext());
                gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gradientImageView.setImageResource(R.drawable.sfi);
                FrameLayout.LayoutParams gradientLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(gradientImageView, gradientLp);
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Returns without touching any view when adInfo is null.
                        if (BannerAdView3.getAdConfig(BannerAdView3.this) == null) {
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 168));
                            return;
                        }
                        // A successful load with no bitmap falls back to a solid background
                        // colour.
                        if (bitmap == null) {
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 165));
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
                            return;
                        }
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 32));
                        // Storing the bitmap in imageBitmap lets release recycle it; the getter
                        // then reads back the same object.
                        BannerAdView3.setBitmap(BannerAdView3.this, bitmap);
                        imageView.setImageBitmap(BannerAdView3.getBitmap(BannerAdView3.this));
                    }

                    @Override
                    public void onFailure(String url, String errorMessage) {
                        // Same guard as in onSuccess: getAdInfo and getAdConfig both return
                        // adInfo.
                        if (BannerAdView3.getAdInfo(BannerAdView3.this) == null) {
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 73));
                            return;
                        }
                        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 64) + errorMessage);
                        mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
                    }
                });
            } else {
                // Neither a bitmap nor a URL is available, so only a solid colour is set.
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
            }
        }
        // Logged on every path, before any asynchronous load has finished.
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 13));
    }

    /**
     * A static accessor the anonymous callback uses to set the bitmap field; it returns its
     * argument.
     */
    public static Bitmap setBitmap(BannerAdView3 adView, Bitmap bitmap) {
        adView.imageBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfo(BannerAdView3 adView) {
        return adView.adInfo;
    }

    public static Bitmap getBitmap(BannerAdView3 adView) {
        return adView.imageBitmap;
    }

    static {
        // Runs once at class load, and the result is discarded.
        HexDecryptUtils.decrypt(new byte[]{}, 192);
    }

    public static AdInfo getAdConfig(BannerAdView3 adView) {
        return adView.adInfo;
    }
}
