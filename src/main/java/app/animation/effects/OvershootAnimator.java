/*
 * Wraps one ObjectAnimator that scales a view from 1 to 1.1 and back on both axes over 800 ms.
 * playOn must run first to build it; before that, start and cancel do nothing and isRunning
 * returns false.
 */
package app.animation.effects;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/** 功能：按钮的抖动动画：放大后以回弹插值恢复；repeat 为 true 时不停重复。 */
public class OvershootAnimator {
    public final boolean repeat;
    public ObjectAnimator animator;

    public OvershootAnimator(boolean repeat) {
        this.repeat = repeat;
    }

    public void playOn(View view) {
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(800);
        // The overshoot interpolator carries the motion a little past each target before it
        // settles.
        animator.setInterpolator(new OvershootInterpolator());
        if (repeat) {
            // With repeat the pulse loops until cancel; without it, it plays once per start.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        }
    }

    public void start() {
        if (animator != null) animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) animator.cancel();
    }
}
