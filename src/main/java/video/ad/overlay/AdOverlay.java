/*
 * Holds the content of one ad (texts, bitmaps, a view, a string list) along with its callbacks and
 * the AdInfo that tracks it. Each of the two layout methods first hands the caller's container,
 * click views and layout params to its registered listener. It then, if an AdInfo is present and
 * its state is not -1, reports one event and marks the AdInfo shown. release() notifies the
 * AdInfo, recycles the icon, drops most references and destroys the AdInfo last. After release(),
 * getItems() returns null.
 */
package video.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.DebugLog;
import ad.manager.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdOverlay {
    public String actionText;
    public AdController controller;
    public String description;
    public Object extra;
    public GroupLayoutListener layoutListener;
    /**
     * Starts as an empty list so setters can append without a null check; release() empties it and
     * then sets it to null.
     */
    public List<String> items = new ArrayList<String>();
    public String label;
    public String title;
    /**
     * The AdInfo that layout calls report to and release() shuts down; it stays null when the
     * no-argument constructor is used, and then layout runs only the listener.
     */
    public AdInfo player;
    public AdSource source;
    public Bitmap icon;
    public Bitmap image;
    public String subtitle;
    public String url;
    public View view;
    public VideoAdListener videoListener;
    public ViewLayoutListener viewLayoutListener;

    public AdOverlay() {
    }

    /**
     * The Context is accepted but not kept; only the AdInfo is stored.
     */
    public AdOverlay(Context context, AdInfo adInfo) {
        this.player = adInfo;
    }

    public List<String> getItems() {
        return this.items;
    }

    /**
     * The listener runs before tracking, and tracking does not depend on whether a listener is
     * set.
     */
    public void layoutViewAd(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (this.viewLayoutListener != null) {
            this.viewLayoutListener.onLayout(viewBinder, clickViews, layoutParams);
        }
        // A state of -1 skips both the event and markShown(), as does a null player.
        if (this.player != null && this.player.getState() != -1) {
            // The event name and value passed to trackEvent depend on isActive(); both strings are
            // produced at runtime by the decrypt utilities.
            if (this.player.isActive()) {
                this.player.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 156));
            } else {
                this.player.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 65));
            }
            // Runs on every layout call that passes the state check, so laying the ad out twice
            // calls it twice.
            this.player.markShown();
        }
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public AdInfo getPlayer() {
        return this.player;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Same flow as layoutViewAd, but it is driven by a ViewGroup and the group listener, and it
     * uses its own pair of event strings.
     */
    public void layoutGroupAd(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (this.layoutListener != null) {
            this.layoutListener.onLayout(viewGroup, clickViews, layoutParams);
        }
        if (this.player != null && this.player.getState() != -1) {
            if (this.player.isActive()) {
                this.player.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 172));
            } else {
                this.player.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 53));
            }
            this.player.markShown();
        }
    }

    public View getView() {
        return this.view;
    }

    public void setController(AdController adController) {
        this.controller = adController;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getActionText() {
        return this.actionText;
    }

    /**
     * Order matters: the AdInfo is told first, then local resources are dropped, and destroy()
     * comes last.
     */
    public void release() {
        if (this.player != null) {
            this.player.onRelease();
        }
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        // Only a non-null bitmap that is not yet recycled is recycled; image is just dereferenced,
        // not recycled.
        if (!(this.icon == null || this.icon.isRecycled())) {
            this.icon.recycle();
        }
        this.icon = null;
        this.image = null;
        if (this.extra != null) {
            this.extra = null;
        }
        if (this.items != null) {
            // Clearing before nulling also empties the list for any caller still holding it from
            // getItems().
            this.items.clear();
            this.items = null;
        }
        if (this.source != null) {
            this.source = null;
        }
        if (this.layoutListener != null) {
            this.layoutListener = null;
        }
        if (this.controller != null) {
            this.controller = null;
        }
        if (this.videoListener != null) {
            this.videoListener = null;
        }
        // The player reference itself is not cleared, so getPlayer() still returns the destroyed
        // AdInfo.
        if (this.player != null) {
            this.player.destroy();
        }
        if (this.view != null) {
            this.view = null;
        }
    }

    public Bitmap getImage() {
        return this.image;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * The params are cast to FrameLayout.LayoutParams; any other non-null LayoutParams type throws
     * ClassCastException here.
     */
    public void layoutGroupAny(ViewGroup viewGroup, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        layoutGroupAd(viewGroup, clickViews, (FrameLayout.LayoutParams) layoutParams);
    }

    public interface AdController {
    }

    public interface AdSource {
    }

    public interface GroupLayoutListener {
        void onLayout(ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface VideoAdListener {
        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdError(int what, String msg);

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();
    }

    public interface ViewLayoutListener {
        void onLayout(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }
}
