/*
 * Builds the on-screen layout for a native ad. The flow starts when getDescription inflates one of
 * two templates chosen from the ad's layout type, fills in the text and wires the listeners.
 * Either setImageViewParams or setMediaViewParams then stacks a cover image, a mask, the creative
 * and a logo strip inside mediaContainer. showAd starts a looping pulse on the button area and
 * reveals the close button, right away or after a delay. release frees the copied or downloaded
 * background bitmap, and the close button calls it too. getDescription must run first, because the
 * other methods use the views it looks up.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import image.cache.bitmap.ImageCache;
import app.util2.DebugLog;
import ad.manager.AdActionHandler;
import video.ad.overlay.AdOverlay;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;
import ads.view.base.AbstractNativeAdView;

/**
 * Native ad view whose fields are filled by getDescription and read by the show, media and release
 * methods.
 */
public class NativeAdLayout extends AbstractNativeAdView {

    /**
     * Layout resource picked by inflateLayout: sdw for type 16 and efv for type 17.
     */
    public int layoutRes;

    public RatioFrameLayout mediaContainer;
    public TextView titleView;
    public TextView bodyView;
    public TextView actionView;
    public LinearLayout logoLayout;
    public View contentView;
    public ImageView closeButton;
    /**
     * Bitmap this view owns and recycles in release: a copy of the static image, or the bitmap
     * that was downloaded.
     */
    public Bitmap backgroundBitmap;
    /**
     * Effective layout type. Unsupported values become 16, and formatText reads it.
     */
    public int layoutType;

    public NativeAdLayout(Context context, AdOverlayImpl adData) {
        super(context, adData);
    }

    /**
     * Fills the parent and centers itself, then always reports true.
     */
    @Override
    public boolean isLoaded() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * Must run before showAd and the media setters, since it inflates the template and sets
     * contentView, mediaContainer, closeButton and logoLayout.
     */
    @Override
    public void getDescription() {
        inflateLayout();
        contentView = findViewById(R.id.bm9);
        // The binder ids point at the same inflated views that are looked up below, so the binder
        // and the fields share one hierarchy.
        ViewBinder.Builder builder = new ViewBinder.Builder(contentView);

        builder.setProgressId(R.id.jst);
        builder.setTitleId(R.id.tr);
        builder.setIconId(R.id.vt1);
        builder.setDescriptionId(R.id.ns_);
        builder.setImageId(R.id.v0m);
        adController = builder;

        closeButton = findViewById(R.id.z4_);
        // The logo strip is created here but stays detached until one of the media setters adds it
        // to mediaContainer.
        logoLayout = new LinearLayout(getContext());
        actionView = findViewById(R.id.ns_);
        mediaContainer = findViewById(R.id.tr);
        titleView = findViewById(R.id.v0m);
        bodyView = findViewById(R.id.jst);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.vt1);

        addedViews.add(contentView);
        addedViews.add(mediaContainer);
        addedViews.add(bodyView);

        String title = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        // An empty title hides the view with INVISIBLE, not GONE, so the template keeps its
        // spacing.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(INVISIBLE);
        }

        String description = adData.getDescription();
        if (TextUtils.isEmpty(description)) {
            // A missing description falls back to a fixed string, which still goes through
            // formatText.
            description = formatText(Base64DecryptUtils.decrypt(new byte[]{}, 78));
        } else {
            description = formatText(description);
        }
        bodyView.setText(description);

        // The action text is set only when the template contains the view, and only then is the
        // view registered in addedViews.
        if (actionView != null) {
            String actionText;
            if (!TextUtils.isEmpty(adData.getActionText())) {
                actionText = adData.getActionText();
            } else {
                actionText = Base64DecryptUtils.decrypt(new byte[]{}, 238);
            }
            actionView.setText(actionText);
            addedViews.add(actionView);
        }
        setViewListener(bodyView);
        // The close button stays hidden until showAd makes it visible.
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public void showAd(AdActionHandler handler, String adId) {
        super.showAd(handler, adId);

        // The delay is in milliseconds. A value of 0 or less shows the button at once, and 3000
        // shows it three seconds after showAd.
        int closeButtonDelay = getIntOrDefault(adInfo);
        if (closeButtonDelay > 0) {
            // The Handler is tied to the calling thread's looper, so showAd is expected on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, closeButtonDelay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        View btnLayout = contentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Animates a property of btnLayout from 1 down to 0.8 and back to 1.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(btnLayout, Base64DecryptUtils.decrypt(new byte[]{}, 91), 1, 0.8f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(btnLayout, Base64DecryptUtils.decrypt(new byte[]{}, 155), 1, 0.8f, 1);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        // Each animator cycle lasts 1000 ms and repeats forever, so the pulse runs until the
        // stored animator is stopped.
        animatorSet.setDuration(1000);
        animatorSet.play(animatorX).with(animatorY);
        // Kept in a field so that code outside this method can reach the running animation.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Path for a static image. Children are drawn in the order they are added, so cover and
        // mask go first, then the image, then the logo.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gqp);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy goes to the cover, so release recycles only this copy and never
        // the caller's bitmap.
        Bitmap backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.backgroundBitmap = backgroundBitmap;

        addCoverImage(mediaContainer, backgroundBitmap);

        mediaContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo strip sits at the bottom-right corner above every other child.
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, layoutParams1);
        setGGLogo(logoLayout);
    }

    /**
     * Adds a full-size cover and a mask over it. If no bitmap is given but an image URL exists,
     * the cover starts empty and is filled when the download finishes. Without either, only a
     * solid color is set.
     */
    public final void addCoverImage(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (null != bitmap) {
            ImageView backgroundView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(backgroundView, layoutParams);
            //  置入遮罩
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.sfi);
            FrameLayout.LayoutParams maskLp =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(maskView, maskLp);
        } else {
            String image = getImageUrl();
            if (!TextUtils.isEmpty(image)) {
                ImageView backgroundView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                mediaContainer.addView(backgroundView, layoutParams);
                //  置入遮罩
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.sfi);
                FrameLayout.LayoutParams maskLp =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                mediaContainer.addView(maskView, maskLp);
                loadImage(image, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null adInfo ends the callback after logging, so a view with no ad data
                        // is not updated.
                        if (adInfo == null) {
                            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 82));
                            return;
                        }
                        // A download that succeeds but yields no bitmap leaves the empty cover in
                        // place and sets a solid color instead.
                        if (null == bitmap) {
                            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{},100));
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 189)));
                            return;
                        }
                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 61));
                        // The downloaded bitmap becomes this view's responsibility, and release
                        // recycles it.
                        backgroundBitmap = bitmap;
                        backgroundView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        if (adInfo == null) {
                            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 129));
                            return;
                        }
                        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 248) + error);
                        // A failed download also falls back to a solid color. The error text is
                        // added only to the log message.
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 61)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 190)));
            }
        }
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 127));
    }

    /**
     * Path for a media view. The container ratio is 4 / 2.5 = 1.6, so a 1000 px wide container is
     * 625 px tall.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaContainer.setRatio(4f / 2.5f);

        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 199) + 4f / 2.5f);
        // The ad's static image, when present, becomes the cover behind the media view. If it is
        // null, addCoverImage downloads from the image URL or uses a color.
        Bitmap bitmap = adData.getImage();

        addCoverImage(mediaContainer, bitmap);

        // A ConstraintLayout child is added with whatever layout params it already has. Any other
        // view is made to fill the container and centered.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, layoutParams);
        }

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, layoutParams1);
        setGGLogo(logoLayout);
    }

    /**
     * 格式化四位数字
     */
    public final String formatText(String text) {
        // Only 4-character text under layout type 16 is changed. A separator is inserted in the
        // middle, so "1234" becomes "12", the separator, then "34". Before inflateLayout runs,
        // layoutType is 0 and text is returned as it came in.
        if (!TextUtils.isEmpty(text) && text.length() == 4 && layoutType == 16) {
            text = text.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 135) + text.substring(2);
        }
        return text;
    }

    @Override
    public void release() {
        // The isRecycled check lets release run more than once, for example from the close button
        // and then from the owner, without recycling twice.
        super.release();
        if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 194);
    }

    private void setViewListener(final TextView bodyView) {
        // The empty listener makes the root view clickable, so taps on its blank areas go no
        // further.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adData.setController(new AdOverlay.AdController() {
        });

        // Stretch the msb child until it covers the whole content view
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The content view's size is written into contentView's own params object, and
                // that object is then applied to the msb child.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                int width = contentView.getWidth();
                int height = contentView.getHeight();
                View videoView = contentView.findViewById(R.id.msb);
                int videoWidth = videoView.getWidth();
                int videoHeight = videoView.getHeight();
                if (videoWidth < width || videoHeight < height) {
                    lp.width = width;
                    lp.height = height;
                    videoView.setLayoutParams(lp);
                } else {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only calls release and does not remove the view from its parent.
                NativeAdLayout.this.release();
            }
        });
    }

    public final void inflateLayout() {
        // Reads the layout type from adInfo, so adInfo must be set before getDescription runs.
        layoutType = adInfo.getLayoutType();
        if (layoutType == 16) {
            layoutRes = R.layout.sdw;
        } else if (layoutType == 17) {
            layoutRes = R.layout.efv;
        } else {
            // Unsupported layout types fall back to type 16
            layoutType = 16;
            // When the type falls back to 16, a marker is stored in adInfo's extras.
            adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 239));
            layoutRes = R.layout.sdw;
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The template is inflated with no parent, so its root layout params are ignored. It is
        // then wrapped to fill the width, fit its content in height and stay centered.
        addView(layoutInflater.inflate(layoutRes, null), layoutParams);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 19)));
    }
}
