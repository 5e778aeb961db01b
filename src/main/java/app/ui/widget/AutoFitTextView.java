/*
 * A TextView that shrinks its font when the text is wider than the measured width minus a margin,
 * with the result kept between a minimum and a maximum size. onMeasure records the available
 * width. Each onDraw measures the text with the current paint, scales the size in proportion,
 * clamps it, and applies it before drawing. The defaults are 8dp min, 14dp max and a 6dp margin,
 * and three styled attributes can override them.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yh.qhdzz.mig.R;

import app.collect.info.DeviceInfo;
import app.util2.DebugLog;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {
    /**
     * These initial values are replaced in init by dp-based pixel sizes.
     */
    public float minTextSize = 4;
    public float maxTextSize = 10;
    /**
     * The margin is subtracted once as the total for both sides, not once per side.
     */
    public float margin = 6;     //左右边距，共6dp
    /**
     * Stays 0 until the first onMeasure, so a draw before measuring treats any non-empty text as
     * too wide.
     */
    public int availableWidth;   //有效文本框宽度

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    public float getmMargin() {
        return margin;
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public AutoFitTextView(Context context) {
        this(context, null);
        // The chained constructors have already run init. Each run recomputes the same values from
        // context and attrs, so repeating it does not change the result.
        init(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        minTextSize = DeviceInfo.dpToPx(context, 8.0F);
        maxTextSize = DeviceInfo.dpToPx(context, 14.0F);
        margin = DeviceInfo.dpToPx(context, 6.0F);
        if (attrs != null) {
            // The getDimension indices follow this array's order: 0 okn sets margin, 1 tc sets
            // maxTextSize, and 2 vyp sets minTextSize.
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.okn, R.attr.tc, R.attr.vyp});
            maxTextSize = ta.getDimension(1, maxTextSize);
            minTextSize = ta.getDimension(2, minTextSize);
            margin = ta.getDimension(0, margin);
            ta.recycle();
        }
    }

    /**
     * 计算指定的TextView的字符串的总长度(pixels)
     *
     * @param paint  paint
     * @param string 文本字符串
     * @return 像素长度
     */
    public int measureTextWidth(Paint paint, String string) {
        int width = 0;
        if (string != null && string.length() > 0) {
            int len = string.length();
            float[] widths = new float[len];
            paint.getTextWidths(string, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up before summing, so the total can exceed the exact
                // width. For example, widths 3.2 and 4.1 give 4 + 5 = 9.
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //获得当前TextView的文本字符串
        String displayText = getText().toString();
        //获得起始字体设定大小
        float ratio = getTextSize();
        float textWidth = measureTextWidth(getPaint(), displayText);
        // Example: at 20px with text 300px wide and 200px available, the new size is 200 / (300 /
        // 20) = 13.33px, which is then clamped below.
        if (textWidth > availableWidth) {
            //按比例缩小字体以适应有效宽度
            ratio = availableWidth / (textWidth / ratio);
        }

        // The minimum is applied after shrinking, so very long text stays at minTextSize and can
        // still overflow. Text that already fits is also capped at maxTextSize.
        if (ratio < minTextSize) {
            ratio = minTextSize;
        }
        if (ratio > maxTextSize) {
            ratio = maxTextSize;
        }
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 195) + ratio);
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 183) + maxTextSize);

        // When the size changes, TextView requests a new layout and redraw. The next onDraw then
        // recomputes from the new size until the result stops changing.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used rather than the measured width. Under an UNSPECIFIED spec it can
        // be 0, which makes the available width negative once the margin is subtracted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //减去左右边距，避免文本靠近控件边界
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }


}
