/*
 * Builds a card-style native ad in code: a white vertical card with a media frame, title,
 * description and a call-to-action strip, plus a close icon pinned to the top end corner.
 * getDescription creates these views and a ViewBinder builder keyed by their resource ids. It has
 * to run before isLoaded, which fills the texts from adData and wires the close icon to release();
 * otherwise the view fields are still null. The ad's bitmap or media view is added into the media
 * frame afterwards through setImageViewParams or setMediaViewParams.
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
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.yh.qhdzz.mig.R;

import ads.view.base.AbstractNativeAdView;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;

/** 功能：卡片式原生广告：大图、标题、描述、行动按钮和关闭按钮。 */
public class NativeAdCardView extends AbstractNativeAdView {
    /**
     * Root of the card and of the ViewBinder below; the close icon sits outside it.
     */
    public LinearLayout cardLayout;
    public RatioFrameLayout mediaView;
    public TextView titleView;
    public TextView descView;
    public TextView ctaView;
    public ImageView closeView;

    public NativeAdCardView(Context context, AdOverlayImpl adOverlay) {
        super(context, adOverlay);
    }

    @Override
    public void getDescription() {
        Context context = getContext();
        cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setBackgroundColor(Color.WHITE);
        mediaView = new RatioFrameLayout(context);
        mediaView.setRatio(16f / 9f);
        // The ViewBinder below finds each child by this same id, so changing an id means changing
        // the matching setter call too.
        mediaView.setId(R.id.tr);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setId(R.id.ns_);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setId(R.id.v0m);
        ctaView = new TextView(context);
        ctaView.setTextColor(Color.WHITE);
        ctaView.setBackgroundColor(Color.rgb(255, 112, 67));
        ctaView.setGravity(Gravity.CENTER);
        ctaView.setId(R.id.jst);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the media frame and the button span the
        // card's width.
        cardLayout.addView(mediaView, new LinearLayout.LayoutParams(-1, -2));
        cardLayout.addView(titleView);
        cardLayout.addView(descView);
        cardLayout.addView(ctaView, new LinearLayout.LayoutParams(-1, -2));
        // The card is added before the close icon, so the icon is drawn over the card's top end
        // corner.
        addView(cardLayout, new FrameLayout.LayoutParams(-1, -2));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.native_close);
        closeView.setId(R.id.z4_);
        addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // Only the card is recorded in addedViews, not the close icon.
        addedViews.add(cardLayout);
        // adController keeps the builder itself, not a built binder.
        adController = new ViewBinder.Builder(cardLayout).setTitleId(R.id.ns_).setDescriptionId(R.id.v0m)
                .setImageId(R.id.tr).setButtonId(R.id.jst);
    }

    @Override
    public boolean isLoaded() {
        // Texts are copied straight from adData, and the method returns true once they are bound.
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDescription());
        ctaView.setText(adData.getActionText());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        return true;
    }

    @Override
    public String getImage() {
        // Gives the container id of adInfo, or an empty string while adInfo is null.
        return adInfo == null ? "" : adInfo.getContainerId();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another child to the media frame rather than replacing one; the image
        // fills the frame both ways.
        mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void setMediaViewParams(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
