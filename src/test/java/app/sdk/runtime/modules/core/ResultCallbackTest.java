/*
 * Checks that application start has attached ResultCallback and filled the static Services slots
 * with the implementations each slot should hold, leaving the primary callback empty. It then
 * follows one report from StatsReporter through the bound report sink until it arrives as a
 * behaviour event at a RecordingTracker.
 */
package app.sdk.runtime.modules.core;

import app.sdk.core.Services;
import app.track.callback.RecordingTracker;
import app.util2.StatsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void appStartFillsServicesFromTheRegistries() {
        assertTrue(ResultCallback.INSTANCE.attached);
        assertTrue(Services.tertiaryCallback instanceof app.lifecycle2.LifecycleServiceImpl);
        assertTrue(Services.rewardAd instanceof app.module.ModuleServiceImpl);
        assertTrue(Services.reportSink instanceof app.analytics.bridge.AnalyticsAdapter);
        assertNull(Services.primaryCallback);
        assertTrue(Services.secondaryCallback instanceof app.lifecycle.LifecycleServiceImpl);
        // The two slots must hold one object, so anything handed to the report sink is handled by
        // the tracker itself.
        assertSame(Services.reportSink, Services.tracker);
        // app.util2.StatsReporter reports through the bound ReportSink to the analytics dispatcher
        RecordingTracker behaviour = RecordingTracker.install();
        StatsReporter.report(RuntimeEnvironment.getApplication(), "market", new HashMap<String, String>());
        // Hidden key names are "" at run time, so the reported name "market" sits under "" in the
        // params of the newest recorded event.
        assertEquals("market", behaviour.events.get(behaviour.events.size() - 1).getValue().get(""));
    }
}
