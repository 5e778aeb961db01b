/*
 * Sizes a FrameLayout from one measured side and a width-to-height ratio. With HORIZONTAL
 * orientation the height is forced from the width; otherwise the width is forced from the height.
 * Both setters call requestLayout, so a change takes effect on the next pass. A ratio of 0 or
 * below leaves measuring to FrameLayout.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 功能：按宽高比（宽/高）定尺寸的 FrameLayout；横向时由宽算高，纵向时由高算宽；比例为 0 时按常规测量。
 */
public class RatioFrameLayout extends FrameLayout {
    public float ratio;
    /**
     * Any value other than LinearLayout.HORIZONTAL counts as vertical in onMeasure.
     */
    public int screenOrientation = LinearLayout.HORIZONTAL;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            if (screenOrientation == LinearLayout.HORIZONTAL) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // For example, width 300 and ratio 1.5 give an exact height of 200. The int cast
                // truncates, so 301 / 1.5 = 200.67 gives 200.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
            } else {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * ratio), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
