/*
 * Two countdown widgets are run against the main looper's clock, which idleFor advances without
 * real waiting. For CountdownView, a 3000 ms length first shows "3" and shows "1" after 1600 ms.
 * onStart fires at once, and onFinish2 fires only once the full length has passed. For
 * JadRectangleSkipView set to 3 seconds, time without window focus does not count: 10 s unfocused
 * gives nothing. With focus, onSkip has not fired after 3 s and has fired after 4 s. A later tap
 * reports onClick separately.
 */
package com.ixletro.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountdownWidgetsTest {

    @Test
    public void ringCountsDownItsTimeLengthThenFinishes() {
        // The widgets need a live activity as their context; the skip view is also attached to its
        // window below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        List<String> events = new ArrayList<>();
        view.setCountDownTimerListener(new CountdownView.CountdownListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinish2() { events.add("finish"); }
        });
        view.setTimeLength(3000);
        // The shown text comes straight from the length: 3000 ms gives "3" before any counting
        // starts.
        assertEquals("3", CountdownView.getDisplayText(view));
        // laid out with wrap_content, the ring takes the width of its text
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(view.getMeasuredWidth() > 0);
        // onStart is delivered during this call, before any looper time passes.
        view.startCountDown(0);
        assertEquals(List.of("start"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("1", CountdownView.getDisplayText(view));
        // 1600 ms in, the text has moved on but the finish has not fired.
        assertEquals(List.of("start"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 3100 ms in total, past the 3000 ms length, the finish has fired, exactly once and
        // after start.
        assertEquals(List.of("start", "finish"), events);
    }

    @Test
    public void skipButtonSkipsAfterItsSecondsOnlyWhileFocusedAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JadRectangleSkipView skip = new JadRectangleSkipView(activity);
        List<String> events = new ArrayList<>();
        skip.setup(3, new JadRectangleSkipView.SkipListener() {
            @Override public void onClick(View view) { events.add("click"); }
            @Override public void onSkip(View skipView) { events.add("skip"); }
        });
        // setup creates the count text view, so it exists before the widget is attached.
        assertNotNull(skip.countText);
        activity.setContentView(skip);
        skip.startCountdown();
        // Losing focus right after start holds the countdown, so ten seconds pass with no skip.
        skip.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(events.isEmpty());

        skip.onWindowFocusChanged(true);
        // Counting resumes only with focus: three seconds are not yet enough, and the skip arrives
        // within the fourth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("skip"), events);

        skip.performClick();
        assertEquals(List.of("skip", "click"), events);
    }
}
