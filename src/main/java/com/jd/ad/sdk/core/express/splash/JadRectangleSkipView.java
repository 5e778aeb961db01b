/*
 * A splash-screen skip control that inflates a layout holding a count label, ticks once per second
 * on the view's own message queue and then tells a SkipListener to skip. Callers first call setup
 * to store the seconds and the listener and to route taps to the listener's onClick; setTotalCount
 * does the same with five seconds. They then call startCountdown to post the first tick. Window
 * focus, tracked by onWindowFocusChanged, pauses the decrement, while each tick still reposts
 * itself.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yh.qhdzz.mig.R;

import java.util.Locale;

public class JadRectangleSkipView extends FrameLayout {
    public SkipListener listener;
    public TextView countText;
    public int countdown;
    public boolean focused = true;
    /**
     * Each tick formats the current count into the label, decrements only while focused, and then
     * either fires onSkip once the count drops below zero or reposts itself a second later;
     * starting at 5 with steady focus, the ticks format 5, 4, 3, 2, 1, 0 and the sixth tick fires
     * onSkip.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Without the label the tick returns before reposting, so the countdown ends without
            // ever calling onSkip.
            if (countText == null) return;
            countText.setText(String.format(Locale.getDefault(),
                    "", countdown));
            // The countdown only advances while the window has focus.
            if (focused) {
                countdown--;
            }
            if (countdown < 0) {
                if (listener != null) listener.onSkip(JadRectangleSkipView.this);
            } else {
                postDelayed(tickRunnable, 1000);
            }
        }
    };

    public JadRectangleSkipView(Context context) {
        super(context);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Each tick reads this, so losing focus freezes the count while ticks keep being reposted.
        focused = hasWindowFocus;
    }

    public void setTotalCount(SkipListener listener) {
        setup(5, listener);
    }

    private void initView(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.ulv, null);
        countText = content.findViewById(R.id.tv_count);
        addView(content);
    }

    public void setup(int seconds, SkipListener listener) {
        this.countdown = seconds;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a later setup call changes who
                // receives taps.
                if (JadRectangleSkipView.this.listener != null) JadRectangleSkipView.this.listener.onClick(v);
            }
        });
    }

    public void startCountdown() {
        // Counts outside 1 to 30, including a never-set zero, fall back to five; for example,
        // setup(45, l) followed by startCountdown runs for five seconds.
        if (countdown < 1 || countdown > 30) {
            countdown = 5;
        }
        // Each call posts another self-reposting chain, so calling this twice makes the count drop
        // twice per second.
        post(tickRunnable);
    }

    public boolean isWindowFocused() {
        return focused;
    }

    public interface SkipListener {
        void onClick(View view);

        void onSkip(View skipView);
    }

}
