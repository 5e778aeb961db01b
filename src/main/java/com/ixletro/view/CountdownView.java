/*
 * Draws a circular countdown: a filled background circle, a progress arc that grows clockwise from
 * twelve o'clock, and a seconds label in the middle. The constructor reads colors, stroke width,
 * text and text size from XML attributes, then builds the paints from those fields. startCountDown
 * runs a CountDownTimer that recomputes sweepAngle and displayText every 50 ms and invalidates, so
 * onDraw only renders that shared state. On finish the arc is set to a full circle and the
 * listener's onFinish2 is called.
 */
package com.ixletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.util2.DebugLog;

public class CountdownView extends View {
    /**
     * 背景圆的颜色
     */
    private int ringColor;

    /**
     * 圆环进度的颜色
     */
    private int progressColor;

    /**
     * 圆环进度的宽度
     */
    private float strokeWidth;

    /**
     * 文本的字体颜色
     */
    private int textColor;

    /**
     * 文本的字体大小
     */
    private float textSize;

    /**
     * 总时长
     */
    private long timeLength = 5000L;

    /**
     * 当前进度
     */
    private float sweepAngle = 0f;

    /*文本画笔*/
    private TextPaint textPaint;

    /*背景画笔*/
    private Paint backgroundPaint;

    /*进度画笔*/
    private Paint progressPaint;

    /**
     * 显示的文本
     */
    private String displayText;

    /**
     * 默认时文本
     */
    private String defaultEndText = "";

    /**
     * 文本
     */
    private StaticLayout textLayout;

    /**
     * 内部回调
     */
    private CountdownListener listener;

    // 以下为默认值
    // 默认圆环进度的颜色
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;

    // 默认背景圆的颜色
    private static final int DEFAULT_RING_COLOR = 0x50555555;

    // 默认文本的字体大小
    private static final float DEFAULT_TEXT_SIZE = 50f;

    // 默认圆环的宽度
    private static final float DEFAULT_STROKE_WIDTH = 5f;

    // 默认文字颜色
    private static final int DEFAULT_NO_COLOR = -1;

    private static final String LOG_TAG = CountdownView.class.getSimpleName();

    /**
     * 回调接口
     */
    public interface CountdownListener {
        /**
         * 开始倒计时
         */
        void onStart();

        /**
         * 倒计时时结束
         */
        void onFinish2();
    }

    /**
     * 计时器
     */
    public CountDownTimer countDownTimer = null;

    /**
     * Delegates with null attributes, so the paints are still built by the two-argument
     * constructor.
     */
    public CountdownView(Context context) {
        this(context, null);
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        // Only stops further callbacks; the reference, sweepAngle and displayText stay as they
        // were, so the view keeps showing the frozen state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * onStart fires before anything else, and any earlier timer is cancelled so that two timers
     * never write the same fields.
     */
    public void startCountDown(long startCountTime) {
        if (listener != null) {
            listener.onStart();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (startCountTime > 0) {
            // With timeLength 5000 and startCountTime 2000, the angle is 3000 / 5000 * 360 = 216
            // degrees and the text is "2".
            sweepAngle = (float) (timeLength - startCountTime) / timeLength * 360;
            displayText = String.valueOf(startCountTime / 1000);
            // When the seconds text equals one decrypted constant while at least 50 ms are given
            // (startCountTime / 50 > 0), it is replaced by another decrypted constant.
            if (displayText.equals(HexDecryptUtils.decrypt(new byte[]{}, 137)) && startCountTime / 50 > 0) {
                displayText = HexDecryptUtils.decrypt(new byte[]{}, 13);
            }
            invalidate();
        } else {
            // A zero or negative start is clamped to 0, so the timer runs the full timeLength; no
            // redraw happens here until the first tick.
            sweepAngle = 0f;
            startCountTime = 0L;
        }
        DebugLog.i(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 173) + timeLength + Base64DecryptUtils.decrypt(new byte[]{}, 87) + startCountTime);
        // Runs for timeLength - startCountTime ms with 50 ms ticks. It should be started on the
        // main thread, because the callbacks call invalidate.
        countDownTimer = new CountDownTimer(timeLength - startCountTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With timeLength 5000 and 3000 ms left, the angle is 2000 / 5000 * 360 = 144
                // degrees and the text is "3".
                sweepAngle = (float) (timeLength - millisUntilFinished) / timeLength * 360;
                displayText = String.valueOf(millisUntilFinished / 1000);
                if (displayText.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135)) && millisUntilFinished / 50 > 0) {
                    displayText = Base64DecryptUtils.decrypt(new byte[]{}, 51);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can land before the end, so the arc is forced to a full 360
                // degrees here.
                sweepAngle = 360f;
                invalidate();
                if (getListener(CountdownView.this) != null) {
                    getListener(CountdownView.this).onFinish2();
                }
            }
        }.start();
    }

    /**
     * Must run after the constructor has read the attribute fields, since every paint copies its
     * color, size or width from them.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(ringColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // The layout width is the measured text width, which keeps the text on one line; onMeasure
        // reads its height for non-exact sizes.
        int textWidth = (int) textPaint.measureText(displayText);
        textLayout = new StaticLayout(displayText, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For a 200x100 view, mRadius is 100, radius is 50 and the center is (100, 50); the
        // integer division happens before the conversion to float.
        int mRadius = Math.min(width, height);
        float centerX = width / 2;
        float centerY = height / 2;
        float radius = mRadius / 2;
        //绘制背景
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        //绘制圆环
        RectF oval;
        // The oval is inset by half the stroke width so the whole stroke stays inside the view.
        // With stroke 5 in the 200x100 case it spans (52.5, 2.5) to (147.5, 97.5).
        if (width > height) {
            float strokeW = strokeWidth;
            oval = new RectF(centerX - radius + strokeW / 2, 0 + strokeW / 2, centerX + radius - strokeW / 2, height - strokeW / 2);
        } else {
            float strokeW = strokeWidth;
            oval = new RectF(strokeW / 2, centerY - radius + strokeW / 2, width - strokeW / 2, centerY - strokeW / 2 + radius);
        }
        // Starting at -90 degrees puts the arc's origin at twelve o'clock; a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
        //绘制文字
        canvas.drawText(displayText, centerX, centerY - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        // The layout is rebuilt on every frame because displayText changes on every tick; the
        // canvas is moved so the layout's vertical middle lands on the center.
        textLayout = new StaticLayout(displayText, textPaint, (int) textPaint.measureText(displayText), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.translate(centerX, centerY - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        // An EXACTLY spec is used as given; otherwise the view only takes the size of the current
        // text, which is why initPaints has to build textLayout first.
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthVal;
        } else {
            widthSize = (int) textPaint.measureText(displayText);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightVal;
        } else {
            heightSize = (int) textLayout.getHeight();
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public void setCountDownTimerListener(CountdownListener listener) {
        this.listener = listener;
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices read below follow this array's order: 0 ring color, 1 progress color, 2
        // stroke width, 3 text, 4 text color, 5 text size.
        TypedArray attributed = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.v1a,
                R.attr.cp6,
                R.attr.rsf,
                R.attr.izz,
                R.attr.zhy,
                R.attr.ufb,
        });

        ringColor = attributed.getColor(0, DEFAULT_RING_COLOR);

        strokeWidth = attributed.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = attributed.getColor(1, DEFAULT_PROGRESS_COLOR);

        displayText = attributed.getString(3);
        // A missing text attribute falls back to defaultEndText, so measureText never receives
        // null.
        if (displayText == null) {
            displayText = defaultEndText;
        }

        textSize = attributed.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = attributed.getColor(4, DEFAULT_NO_COLOR);
        // The TypedArray is recycled only after every value has been copied into fields, and
        // initPaints comes after that.
        attributed.recycle();

        initPaints();
    }

    public void setEndText(String text) {
        displayText = text;
        // Shrinks the text to 35 px only when the paint already exists and the text matches a
        // decrypted constant; otherwise the size is left as it is.
        if (textPaint != null && !TextUtils.isEmpty(text) && text.equals(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
            textPaint.setTextSize(35f);
        }
        invalidate();
    }

    public void setTimeLength(long timeLength) {
        // A running timer keeps its original duration, but its next tick computes the angle with
        // the new total; 5000 ms shows "5".
        this.timeLength = timeLength;
        displayText = String.valueOf(timeLength / 1000);
        invalidate();
    }

    /**
     * 静态访问方法
     */
    public static long getTimeLength(CountdownView countdownView) {
        return countdownView.timeLength;
    }

    public static String getDisplayText(CountdownView countdownView) {
        return countdownView.displayText;
    }

    public static String setDisplayText(CountdownView countdownView, String newString3) {
        return countdownView.displayText = newString3;
    }

    public static float setSweepAngle(CountdownView countdownView, float newFloat3) {
        return countdownView.sweepAngle = newFloat3;
    }

    /**
     * The timer's onFinish reads the listener through this accessor, so a null result simply skips
     * onFinish2.
     */
    public static CountdownListener getListener(CountdownView countdownView) {
        return countdownView.listener;
    }
}
