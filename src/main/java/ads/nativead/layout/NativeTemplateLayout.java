/*
 * Lays out a native ad from a JSON template. getDescription builds an empty view tree and
 * registers its view ids with a ViewBinder builder. isLoaded then reads two shapes and a data
 * block from the template config, sizes this view to the box that encloses all three, and places
 * each child view inside that box. setImageViewParams and setMediaViewParams fill the media
 * container with a bitmap or a supplied view. The view fields are shared by all these methods but
 * are created only in getDescription, so that method has to run before the others use them.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.util2.DebugLog;
import video.ad.overlay.AdOverlayImpl;
import ads.view.base.AbstractNativeAdView;
import video.ad.overlay.ViewBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Template-driven layout whose children are positioned from config values rather than from a
 * layout resource.
 */
public class NativeTemplateLayout extends AbstractNativeAdView {
    /**
     * logo
     */
    public LinearLayout logoContainer;
    /**
     * 主体背景
     */
    public TextView bodyView;
    /**
     * 根视图
     */
    public FrameLayout rootContainer;
    /**
     * 图片媒体容器
     */
    public FrameLayout mediaContainer;
    /**
     * 背景
     */
    public View backgroundView;

    public NativeTemplateLayout(Context context, AdOverlayImpl parent) {
        super(context, parent);
        // Logs the overlay passed in, using its string form, under a tag supplied by the decrypt
        // helper.
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 14) + parent);
    }

    @Override
    public boolean isLoaded() {
        try {
            // Parsing the template can throw JSONException, which is caught below; in that case no
            // sizing or colouring happens.
            String contentAd = TemplateConfig.getJson(HexDecryptUtils.decrypt(new byte[]{}, 166));
            JSONObject jsonObject1 = new JSONObject(contentAd);
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 142) + contentAd);
            JSONObject data = jsonObject1.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 174));
            JSONArray shapeList = jsonObject1.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 173));
            // Layout needs at least one shape and the data object. Without them, the views keep
            // the params they were given when created, yet the logo and addedViews steps after the
            // try still run.
            if (shapeList != null && shapeList.length() > 0 && data != null) {
                JSONObject shape1 = shapeList.optJSONObject(0);
                JSONObject shape2 = null;
                // The second shape is optional. When it is present, its colour goes to bodyView,
                // while the first shape's colour goes to backgroundView.
                if (shapeList.length() > 1) {
                    shape2 = shapeList.optJSONObject(1);
                    if (shape2 != null) {
                        String shapeColor2 = shape2.optString(HexDecryptUtils.decrypt(new byte[]{}, 139));
                        if (!TextUtils.isEmpty(shapeColor2)) {
                            // The colour is applied only when the string contains the marker from
                            // the decrypt helper. Otherwise bodyView stays transparent, as set in
                            // getDescription.
                            if (shapeColor2.contains(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                                bodyView.setBackgroundColor(Color.parseColor(shapeColor2));
                            }
                        }
                    }
                }
                String shapeColor1 = shape1.optString(HexDecryptUtils.decrypt(new byte[]{}, 27));
                if (!TextUtils.isEmpty(shapeColor1)) {
                    if (shapeColor1.contains(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
                        backgroundView.setBackgroundColor(Color.parseColor(shapeColor1));
                    }
                }

                // optInt yields 0 for a missing key, so an absent field puts that edge at 0 or
                // gives a zero size.
                int posX1 = shape1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                int posY1 = shape1.optInt(HexDecryptUtils.decrypt(new byte[]{}, 3));
                int width1 = shape1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                int height1 = shape1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                int maxX1 = posX1 + width1;
                int maxY1 = posY1 + height1;

                //没有第二个形状时沿用第一个形状的位置和大小.
                int posX2 = posX1, posY2 = posY1, width2 = width1, height2 = height1, maxX2 = maxX1, maxY2 = maxY1;

                if (shape2 != null) {
                    posX2 = shape2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                    posY2 = shape2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                    width2 = shape2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                    height2 = shape2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 37));

                    maxX2 = posX2 + width2;
                    maxY2 = posY2 + height2;
                }

                int posX3, posY3, width3, height3, maxX3, maxY3;
                // The data block gives the rectangle used for the media container.
                posX3 = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                posY3 = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 159));
                width3 = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 23));
                height3 = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 1));

                maxX3 = posX3 + width3;
                maxY3 = posY3 + height3;


                // Takes the bounding box of all three rectangles. Example: shape1 at (10,20) sized
                // 100x50 ends at (110,70); with no shape2 that rectangle is reused; data at (0,30)
                // sized 80x60 ends at (80,90). The result is min (0,20) and max (110,90), so the
                // box is 110x70.
                int minX = Math.min(Math.min(posX1, posX2), posX3);
                int minY = Math.min(Math.min(posY1, posY2), posY3);
                int maxX = Math.max(Math.max(maxX1, maxX2), maxX3);
                int maxY = Math.max(Math.max(maxY1, maxY2), maxY3);

                int totalWidth = maxX - minX;//总宽度
                int totalHeight = maxY - minY;//总高度
                FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                // The box's top-left corner becomes this view's margins in its FrameLayout parent,
                // using the template numbers directly as pixels.
                parentLayoutParams.topMargin = minY;
                parentLayoutParams.leftMargin = minX;
                setLayoutParams(parentLayoutParams);

                //背景视图位置.
                FrameLayout.LayoutParams shape1LayoutParams = new FrameLayout.LayoutParams(width1, height1);
                // Child offsets are taken relative to the box. In the example, backgroundView gets
                // left 10, top 0, and mediaContainer gets left 0, top 10.
                shape1LayoutParams.topMargin = posY1 - minY;
                shape1LayoutParams.leftMargin = posX1 - minX;
                backgroundView.setLayoutParams(shape1LayoutParams);

                //主体视图位置.
                FrameLayout.LayoutParams bodyLayoutParams = new FrameLayout.LayoutParams(width2, height2);
                bodyLayoutParams.topMargin = posY2 - minY;
                bodyLayoutParams.leftMargin = posX2 - minX;
                bodyView.setLayoutParams(bodyLayoutParams);

                //媒体容器位置.
                FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(width3, height3);
                contentLayoutParams.topMargin = posY3 - minY;
                contentLayoutParams.leftMargin = posX3 - minX;
                mediaContainer.setLayoutParams(contentLayoutParams);
            }
        } catch (JSONException e) {
            // Only the stack trace is recorded, and execution falls through to the logo setup.
            e.printStackTrace();
        }
        // The logo sits at the bottom-right corner inside the media container, not in
        // rootContainer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoContainer, lp);
        // Hands the empty container to the inherited setGGLogo to be filled.
        setGGLogo(logoContainer);

        // Registers the three views in the inherited addedViews list in this order.
        addedViews.add(backgroundView);
        addedViews.add(mediaContainer);
        addedViews.add(bodyView);
        // Returns true whenever the method finishes normally, including after a JSONException.
        return true;
    }

    @Override
    public void getDescription() {
        // Every call creates fresh views and replaces the fields, so anything attached to the
        // previous views is left behind.
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        bodyView = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);

        // In a FrameLayout, later children draw on top, so backgroundView and bodyView cover the
        // media container wherever they overlap it.
        rootContainer.addView(mediaContainer);
        rootContainer.addView(backgroundView);
        rootContainer.addView(bodyView);
        addView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // These ids must match the ones passed to the builder below, since the builder is given
        // ids rather than view references.
        mediaContainer.setId(R.id.tr);
        backgroundView.setId(R.id.bm9);
        bodyView.setId(R.id.jst);

        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        bodyView.setBackgroundColor(Color.TRANSPARENT);

        logoContainer.setId(R.id.vt1);

        // The builder is stored in the inherited adController field without being built here.
        ViewBinder.Builder builder = new ViewBinder.Builder(rootContainer);
        builder.setProgressId(R.id.jst);
        builder.setTitleId(R.id.tr);
        builder.setIconId(R.id.vt1);
        this.adController = builder;
    }

    @Override
    public String getImage() {
        // Returns a fixed string from the decrypt helper.
        return Base64DecryptUtils.decrypt(new byte[]{}, 215);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio and fits it fully inside the container.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.gqp);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        // Filling the media container means the image takes the size set in isLoaded, if that has
        // run.
        mediaContainer.addView(imageView, imageLayoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The supplied view is stretched to fill the media container in the same way as the bitmap
        // image.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, imageLayoutParams);
    }

}
