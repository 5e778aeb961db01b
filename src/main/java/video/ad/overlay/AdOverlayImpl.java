/*
 * Adds the setters that fill the fields AdOverlay declares, so code that loads an ad can build one
 * step by step and then use the base class's layout and release. The overridden getters return the
 * same fields as the base versions.
 */
package video.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.AdInfo;

import java.util.List;

public class AdOverlayImpl extends AdOverlay {
    public AdOverlayImpl(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setActionText(String str) {
        this.actionText = str;
    }

    /**
     * Appends to the base list; a null argument, or a call after release() has nulled items,
     * throws NullPointerException.
     */
    public void addItems(List<String> list) {
        this.items.addAll(list);
    }

    @Override
    public View getView() {
        return this.view;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    /**
     * This listener is the one layoutViewAd calls before tracking.
     */
    public void setViewLayoutListener(ViewLayoutListener viewLayoutListener) {
        this.viewLayoutListener = viewLayoutListener;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setExtra(Object obj) {
        this.extra = obj;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getActionText() {
        return this.actionText;
    }

    /**
     * This listener is the one layoutGroupAd calls, and through it layoutGroupAny.
     */
    public void setGroupLayoutListener(GroupLayoutListener groupLayoutListener) {
        this.layoutListener = groupLayoutListener;
    }

    public Object getExtra() {
        return this.extra;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public VideoAdListener getVideoListener() {
        return this.videoListener;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Returns the same AdInfo as getPlayer().
     */
    public AdInfo getPlayer2() {
        return this.player;
    }
}
