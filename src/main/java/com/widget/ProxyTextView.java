/*
 * Mirrors this view's measuring, layout, layout params and text onto a separate delegate TextView,
 * and draws the delegate onto the same canvas before this view's own drawing, so the delegate's
 * output lies beneath it.
 */
package com.widget;

import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文本代理
 */
public class ProxyTextView extends TextView {
    public TextView delegate;

    @Override
    public void onDraw(Canvas canvas) {
        // The delegate is painted first, so anything this view draws afterwards covers it.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        delegate.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence oldText = delegate.getText();
        // Text is copied only when it differs, and a redraw is posted because the delegate's drawn
        // content has changed.
        if (oldText == null || !oldText.equals(getText())) {
            delegate.setText(getText());
            postInvalidate();
        }
        delegate.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        delegate.setLayoutParams(params);
    }

    protected ProxyTextView() {
        super(null);
    }
}
