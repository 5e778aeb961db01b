/*
 * Holds a view and its display time in ms; show and hide attach the view to its Activity's decor
 * view and remove it.
 */
package ad.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.ActivityUtils;

/** 功能：浮在所在 Activity 顶部的浮层：show 加到窗口上，展示 duration 毫秒后自动 hide。 */
public class AdOverlay {
    public final View view;
    public final long duration;

    public AdOverlay(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public static AdOverlay create(View view, long duration) {
        return new AdOverlay(view, duration);
    }

    public void show() {
        Activity activity = ActivityUtils.findActivity(view);
        // Skips showing when the Activity cannot be used or the view is already attached, so a
        // repeated show neither adds the view twice nor starts a second timer.
        if (ActivityUtils.isActivityUnusable(activity) || view.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The timer is posted on the view itself, and hide does nothing if the view was already
        // removed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, duration);
    }

    public void hide() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
