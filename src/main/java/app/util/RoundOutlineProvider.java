/*
 * Builds a rounded-rectangle outline with a fixed pixel radius for views that clip to their
 * outline.
 */
package app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** 功能：圆角轮廓（半径为像素），配合 setClipToOutline 裁出圆角。 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Reads the view's size each time the outline is built, so the rectangle matches the
        // view's bounds at that moment.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
