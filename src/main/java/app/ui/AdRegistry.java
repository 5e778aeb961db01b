package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 功能：把广告视图从界面上摘下。 */
public final class AdRegistry {
    private AdRegistry() {
    }

    /** Removes the view from its parent. */
    public static void unregister(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Empties the container and takes it off the screen. */
    public static void release(FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
            unregister(container);
        }
    }

    public static void removeView(FrameLayout container) {
        unregister(container);
    }
}
