/*
 * A frame holding a centred white-text button whose colour is set through a kept GradientDrawable;
 * the frame's own background is the ripple colour.
 */
package com.ripple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 功能：带波纹底色的下载按钮：按钮文字在中间，按钮色与波纹色可设。 */
public class RippleLoadingView extends FrameLayout {
    public final TextView buttonView;
    /**
     * Kept as a field so setButtonColor can recolour it in place after it has been set as the
     * button's background.
     */
    public final GradientDrawable buttonBackground = new GradientDrawable();

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        buttonBackground.setColor(Color.rgb(255, 112, 67));
        buttonView.setBackground(buttonBackground);
        // -1 means MATCH_PARENT on both sides, so the button covers the frame. The ripple colour
        // shows only through transparent parts of the button colour.
        addView(buttonView, new LayoutParams(-1, -1));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonBackground.setColor(color);
    }

    /**
     * Sets the frame background behind the button, not the button itself.
     */
    public void setRipplesColor(int color) {
        setBackgroundColor(color);
    }
}
