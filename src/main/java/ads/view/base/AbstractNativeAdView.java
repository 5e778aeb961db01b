/*
 * Base for native ad views that turn an AdOverlayImpl's content into on-screen views and then
 * report the display. setAdResources picks the creative: a ready-made view from the ad data, a
 * cached icon bitmap, or an image loaded asynchronously from the URL given by getImageUrl. Once
 * content is placed, the animating flag is set. renderAd, or the image-load success path, then
 * lays out the controller views through bindController and calls showAd. showAd refreshes adInfo
 * and hands this view to an AdActionHandler, or to AdManager4 when there is none. setGGLogo
 * separately appends a source label and logo to a row the caller supplies.
 */
package ads.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager4;
import app.ui.DensityUtils;
import app.util2.DebugLog;
import image.cache.bitmap.ImageCache;
import video.ad.overlay.AdOverlay;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;

import java.util.List;

public abstract class AbstractNativeAdView extends AdBaseView {

    /**
     * Delegates with null attributes and default style 0 down to the full constructor.
     */
    public AbstractNativeAdView(Context context,  AdOverlayImpl adData) {
        this(context, null, adData);
    }

    public AbstractNativeAdView(Context context, AttributeSet attrs, AdOverlayImpl adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * When isLoaded() reports true at construction, resources are set up right away with a null
     * handler, so a later showAd from the image callback hands off to AdManager4.
     */
    public AbstractNativeAdView(Context context, AttributeSet attrs, int defStyle, AdOverlayImpl adData) {
        super(context, attrs, defStyle, adData);
        if (isLoaded()) {
            setAdResources(null);
        }
    }


    /**
     * Returns the first non-empty entry of getItems(). A null list, an empty list or a list of
     * only empty strings falls back to getUrl(). Example: items ["", "b"] yield "b". The result is
     * null only when adData is null or getUrl() returns null.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> parsed = adData.getItems();
            if (parsed != null && parsed.size() > 0) {
                for (String parse : parsed) {
                    if (!TextUtils.isEmpty(parse)) {
                        return parse;
                    }
                }
            }
            return adData.getUrl();
        }
        return null;
    }

    @Override
    public void bindController(ViewBinder binder) {
        try {
            // The cast to FrameLayout.LayoutParams throws when the bound view has other params.
            // That exception is caught and logged, so the second layout step below still runs.
            adData.layoutViewAd(binder, addedViews, (FrameLayout.LayoutParams) binder.getBoundView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 241), e);
        }
        try {
            // The second layout pass treats the bound view as a ViewGroup with its generic layout
            // params. Its failure is logged separately and never leaves this method.
            adData.layoutGroupAny((ViewGroup) binder.getBoundView(), addedViews, binder.getBoundView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 97), e);
        }
    }

    /**
     * Builds a center-cropped, tagged ImageView. With a null bitmap it shows a plain background
     * colour instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 165));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        }
        return imageView;
    }

    // 广告被告知它可以展示。
    @Override
    public void renderAd(AdActionHandler adActionHandler) {
        // Does nothing until content is placed, because animating becomes true only in
        // setAdResources or its image-load callback.
        if (animating) {
            if (adController != null) {
                bindController(adController.build());
            }
            showAd(adActionHandler, getImage());
        }
    }

    /**
     * Maps any negative value to 1000 and passes zero and positive values through unchanged.
     * Example: -1 gives 1000, and 0 stays 0.
     */
    public int getIntOrDefault(AdInfo adInfo) {
        int value = adInfo.getInt(HexDecryptUtils.decrypt(new byte[]{}, 15));
        if (value < 0) value = 1000;
        return value;
    }


    @Override
    public void showAd(AdActionHandler adActionHandler, String adImageUrl) {
        // With a null adInfo no bookkeeping runs, and only the hand-off below happens.
        if (adInfo != null) {
            adInfo.prepare();
            adInfo.refresh();
            // Status -1 reports a SHOW event built from a string and the extra data held by
            // adInfo. Any other status reloads adInfo unless one of its strings matches a fixed
            // value, compared ignoring case.
            if (adInfo.getStatus() != -1) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 112).equalsIgnoreCase(adInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 243)))) {
                    adInfo.reload();
                }
            } else {
                AdInfo.reportEvent(adInfo.getString(HexDecryptUtils.decrypt(new byte[]{}, 229)), AdInfo.AdEventType.SHOW, adInfo.getExtra());
            }
        }
        // Catches errors from the handler or manager and logs them, so they do not propagate out
        // of showAd.
        try {
            if (adActionHandler != null) {
                adActionHandler.handleAdAction(this, adImageUrl);
            } else {
                AdManager4.getManager().bindView(this, adImageUrl);
            }
        } catch (Exception e) {
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 25), e);
        }
    }

    public void loadImage(String imageUrl, ImageCache.LoadCallback callback) {
        ImageCache.obtain().load(getContext(), imageUrl, callback);
    }

    @Override
    public void setAdResources(final AdActionHandler adActionHandler) {

        // A ready-made view is first detached from any previous parent, because Android refuses to
        // add a view that already has a parent.
        View adView = this.adData.getView();
        if (adView != null) {
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            animating = true;
            setMediaViewParams(adView);
        } else {
            // The URL is computed here but is used only when no icon bitmap is cached.
            String imageUrl = getImageUrl();
            Bitmap adIcon = this.adData.getIcon();
            if (adIcon != null) {
                this.animating = true;
                setImageViewParams(adIcon);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                // In this asynchronous path nothing is shown until the callback fires. The success
                // branch therefore binds and calls showAd itself, since renderAd may already have
                // run while animating was still false.
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Once the load finishes, adInfo may be null. In that case the callback
                        // ends with only a debug log.
                        if (AbstractNativeAdView.this.adInfo == null) {
                            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 221));
                            return;
                        }
                        if (bitmap == null) {
                            AbstractNativeAdView.this.adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 78), "", "");
                        } else {
                            // A recycled bitmap can't be drawn, so it is reported as an error,
                            // like a null bitmap.
                            if (bitmap.isRecycled()) {
                                AbstractNativeAdView.this.adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 10), "", "");
                            } else {
                                // Storing the bitmap as the icon lets a later setAdResources call
                                // take the synchronous icon branch instead of loading again.
                                AbstractNativeAdView.this.adData.setIcon(bitmap);
                                animating = true;
                                setImageViewParams(bitmap);
                                if (adController != null) {
                                    bindController(adController.build());
                                }
                                showAd(adActionHandler, getImage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        if (AbstractNativeAdView.this.adInfo == null) {
                            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 201));
                            return;
                        }
                        // Follows the same status rule as showAd: status -1 emits an ERROR event,
                        // and any other status calls reportError with the loader's error message.
                        if (AbstractNativeAdView.this.adInfo.getStatus() != -1) {
                            AbstractNativeAdView.this.adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 167), error, "", "");
                        } else {
                            AdInfo.reportEvent(AbstractNativeAdView.this.adInfo.getString(HexDecryptUtils.decrypt(new byte[]{}, 231)), AdInfo.AdEventType.ERROR, AbstractNativeAdView.this.adInfo.getExtra());
                        }
                    }
                });
            } else {
                // There is no view, no icon and no usable URL, so this is reported as an error
                // under the same status rule.
                if (this.adInfo.getStatus() != -1) {
                    this.adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 181), "", "");
                } else {
                    AdInfo.reportEvent(this.adInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 119)), AdInfo.AdEventType.ERROR, this.adInfo.getExtra());
                }
            }
        }
    }

    public void setDownloadListener(final TextView textView) {
        adData.setController(new AdOverlay.AdController() {
        });
    }

    /**
     * Appends a label TextView only when the label is non-empty. It then always appends a logo
     * ImageView 15dp high with a 10dp left margin. Returns early, adding nothing, when adData is
     * null.
     */
    public void setGGLogo(LinearLayout linearLayout) {
        if (adData == null) return;
        if (!TextUtils.isEmpty(adData.getLabel())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 75)));
            tvSource.setText(adData.getLabel());
            tvSource.setPadding(DensityUtils.dipToPx(getContext(), 5F), 0, DensityUtils.dipToPx(getContext(), 5F), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10F);
            tvSource.setText(adData.getLabel());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(tvSource, layoutParams);
        }
        ImageView ivSource;
        int dipToPx = DensityUtils.dipToPx(getContext(), 15F);
        int width;
        ivSource = new ImageView(getContext());
        // Example: with 15dp at 45px, a 60x20 bitmap gets width 60*45/20 = 135px. Integer division
        // truncates any remainder.
        if (adData.getImage() != null) {
            // Scale the logo width to the fixed 15dp height, keeping its aspect ratio.
            width = adData.getImage().getWidth() * dipToPx / adData.getImage().getHeight();
            ivSource.setImageBitmap(adData.getImage());
        } else {
            // Without an image, a bundled drawable is shown at a fixed 30dp width.
            width = DensityUtils.dipToPx(getContext(), 30F);
            ivSource.setImageResource(R.drawable.mxa);
        }
        ivSource.setId(R.id.ysi);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtils.dipToPx(getContext(), 15F));
        params.leftMargin = DensityUtils.dipToPx(getContext(), 10);
        linearLayout.addView(ivSource, params);
    }

}
