/*
 * Tests the scheduler's check request and the database's retry rule. The scheduler's private
 * handler is read by reflection so that Robolectric's shadow looper can report when message 0 is
 * due and advance the clock to it. The retry test calls isRetryDue with the current time, the time
 * of the last try and the try count, and checks each boundary.
 */
package com.xiaomi.onetrack.scheduler;

import android.os.Handler;
import android.os.SystemClock;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

    @Test
    public void requestCheckRunsThePingRoundAfterTheFirstIntervalAndItsGatesHold() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "test");
        OneTrack.privacyPolicyAccepted = true;
        UploadScheduler scheduler = UploadScheduler.getInstance();
        Field field = UploadScheduler.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(scheduler);

        scheduler.requestCheck();
        assertTrue(handler.hasMessages(0));
        // The check is due 1000 ms after the request.
        long due = SystemClock.uptimeMillis() + 1000;
        assertEquals(due, shadowOf(handler.getLooper()).getNextScheduledTaskTime().toMillis());
        // a second request while one is queued keeps the first one's time
        shadowOf(handler.getLooper()).idleFor(Duration.ofMillis(500));
        scheduler.requestCheck();
        assertEquals(due, shadowOf(handler.getLooper()).getNextScheduledTaskTime().toMillis());

        // the round runs and stops at its network gate (the connectivity service name is hidden here)
        shadowOf(handler.getLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(handler.hasMessages(0));
    }

    @Test
    public void failedPingsWaitTheIntervalOfTheirTryAndEndAtTheFourth() {
        EventDatabase database = EventDatabase.getInstance();
        long now = 1_000_000_000L;
        // A row never tried (count 0) is due at once, even with no time elapsed.
        assertTrue(database.isRetryDue(now, now, 0));
        // after the first failure the row waits the priority-0 interval (1 s), after the third 15 min
        assertFalse(database.isRetryDue(now, now - 999, 1));
        assertTrue(database.isRetryDue(now, now - 1000, 1));
        assertFalse(database.isRetryDue(now, now - 15 * 60 * 1000 + 1, 3));
        assertTrue(database.isRetryDue(now, now - 15 * 60 * 1000, 3));
        // After the fourth failure the row stays not due, even a week later.
        assertFalse(database.isRetryDue(now, now - 7L * 24 * 3600 * 1000, 4));
    }
}
