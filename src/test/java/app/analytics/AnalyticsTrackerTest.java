/*
 * Checks AnalyticsTracker's send path. An action built by buildAction and sent on channel "ads"
 * reaches that channel's Tracker with the default id type. An empty channel name, or a tracker
 * switched off, sends nothing.
 */
package app.analytics;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void actionsReachTheChannelTrackerWithCommonParams() throws Exception {
        Action action = AnalyticsTracker.buildAction("click", "https://cdn/a.png", System.currentTimeMillis(),
                RuntimeEnvironment.getApplication(), "1.0", "view", "42", "pkg");
        Tracker tracker = AnalyticsTracker.getAnalytics().getTracker("ads");
        AnalyticsTracker.track("ads", action);
        // Polls up to 50 times at 20 ms, about one second, since the action may be recorded after
        // track returns.
        for (int i = 0; i < 50 && tracker.tracked.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertSame(action, tracker.tracked.get(0));
        assertEquals(LogEvent.IdType.TYPE_DEFAULT, tracker.idTypes.get(0));

        // no channel, or tracking switched off: nothing is sent
        AnalyticsTracker.track("", Actions.newCustomAction());
        AnalyticsTracker.setEnabled(false);
        AnalyticsTracker.track("ads", Actions.newCustomAction());
        // A fixed 100 ms wait gives any send from the two calls above time to land before the
        // count is checked.
        Thread.sleep(100);
        assertEquals(1, tracker.tracked.size());
    }
}
