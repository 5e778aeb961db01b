/*
 * Abstract FrameLayout that hosts one ad and manages its readiness and teardown. The constructor
 * stores the overlay data and, when that data supplies a player object, caches it as adInfo and
 * calls the subclass's getDescription hook. onAdReady checks adInfo and the view's parent before
 * handing off to the subclass's renderAd. release runs dispose in mode 1, which cancels any
 * animation and clears children and the registry entry. It then notifies the close listener,
 * reports the close, and releases adInfo and adData.
 */
package ads.view.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ui.AdRegistry;
import app.util2.DebugLog;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import video.ad.overlay.AdOverlayImpl;
import video.ad.overlay.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends FrameLayout implements NativeAdInteractionListener {
    public OnCloseListener closeListener;
    public AdInfo adInfo;
    public AdOverlayImpl adData;

    /**
     * Cleared on every dispose call, whatever the mode.
     */
    public List<View> addedViews = new ArrayList<>();

    public ViewBinder.Builder adController;
    public List<AdOverlayImpl> adList;
    public List<AdInfo> adViews;
    public Bitmap cachedBitmap;
    public Animator animator;
    public boolean animating;

    public AdBaseView(Context context, AdOverlayImpl adOverlay) {
        this(context, null, adOverlay);
    }

    public AdBaseView(Context context, AttributeSet attrs, AdOverlayImpl adOverlay) {
        this(context, attrs, 0, adOverlay);
    }

    /**
     * adData is kept even when it has no player; then adInfo stays null, getDescription is not
     * called, and onAdReady will later return without rendering.
     */
    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, AdOverlayImpl adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        if (adData == null) return;
        if (adData.getPlayer() != null) {
            this.adData = adData;
            this.adInfo = adData.getPlayer();
            // This runs from the base constructor, so a subclass override executes before the
            // subclass's own field initializers have run.
            this.getDescription();
        }
    }

    public abstract void showAd(AdActionHandler adActionHandler, String adId);

    @Override
    public void onClick() {

    }

    @Override
    public void onAdReady(AdActionHandler adActionHandler) {
        // Without adInfo there is nothing to render, so the call only logs and returns.
        if (adInfo == null) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 61));
            return;
        }
        // A view that is already attached is not rendered again
        if (this.getParent() != null) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 93) + this);
            // An event is reported through adInfo before returning, so the skipped render is still
            // recorded.
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 202), "", "");
            return;
        }
        renderAd(adActionHandler);
    }

    public abstract void setAdResources(AdActionHandler adActionHandler);

    public abstract void bindController(ViewBinder viewBinder);

    @Override
    public void release() {
        // This is the full teardown path; afterwards adInfo is normally null, so a later onAdReady
        // does nothing.
        dispose(1);
    }

    // Mode 1 also notifies the close listener and releases the ad data
    public void dispose(int mode) {
        // Each stage has its own try block, so a failure in one still lets the later stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception ex) {
            DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 43), ex);
        }
        try {
            removeAllViews();
            AdRegistry.unregister(this);
            addedViews.clear();
        } catch (Exception ex) {
            DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 168), ex);
        }
        // Only the field reference is dropped here; the bitmap is not recycled by this method.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) cachedBitmap = null;
        // Any other mode leaves the listener, adInfo, adData and adController set.
        if (mode == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adInfo != null) {
                    // A tracker id of -1 selects the fallback: instead of reportClose, three
                    // tracking URL lists are sent directly, one for each event type.
                    if (adInfo.getTrackerId() != -1) {
                        adInfo.reportClose();
                    } else {
                        AdInfo.sendTracking(adInfo.getTrackingUrls(Base64DecryptUtils.decrypt(new byte[]{}, 140)), AdInfo.AdEventType.PRIMARY, adInfo.getTrackingParams());
                        AdInfo.sendTracking(adInfo.getTrackingUrls(Base64DecryptUtils.decrypt(new byte[]{}, 24)), AdInfo.AdEventType.SECONDARY, adInfo.getTrackingParams());
                        AdInfo.sendTracking(adInfo.getTrackingUrls(HexDecryptUtils.decrypt(new byte[]{}, 44)), AdInfo.AdEventType.TERTIARY, adInfo.getTrackingParams());
                    }
                    // recycle runs after either reporting branch.
                    adInfo.recycle();
                }
            } catch (Exception ex) {
                DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 83), ex);
            }
            try {
                if (adData != null) {
                    adData.release();
                    adData = null;
                }
                // These references are cleared only after the listener has fired, so a second
                // dispose(1) normally does not notify again.
                closeListener = null;
                adController = null;
                adInfo = null;
            } catch (Exception ex) {
                DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 167), ex);
            }
        }
    }


    public abstract void renderAd(AdActionHandler adActionHandler);

    public abstract void setMediaViewParams(View views);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void getDescription();

    public abstract String getImage();

    public abstract boolean isLoaded();

    /**
     * Detaching does not dispose anything; teardown needs an explicit release or dispose call.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(OnCloseListener closeListener) {
        // Replaces any previous listener; passing null turns off the notification in dispose.
        this.closeListener = closeListener;
    }
}
