package app.sdk.runtime.modules.core;

import app.bootstrap.init.AdManager2;
import app.main.StartRunner;
import app.sdk.behavior.BehaviorReporter;
import app.sdk.core.Services;
import app.util2.StatsReporter;

import com.stats.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void startFillsServicesFromTheRegistriesAndTheModuleGateStartsTheOthers() throws Exception {
        StartRunner.launch();
        assertTrue(ResultCallback.INSTANCE.attached);
        assertTrue(Services.tertiaryCallback instanceof app.lifecycle2.LifecycleServiceImpl);
        assertTrue(Services.rewardAd instanceof app.module.ModuleServiceImpl);
        assertTrue(Services.reportSink instanceof app.analytics.bridge.AnalyticsAdapter);
        assertNull(Services.primaryCallback);
        // ModuleServiceImpl's gate finished (no modules listed) -> RewardCallback -> SdkBootstrap.startModules
        assertTrue(AdManager2.getInstance().started);
        assertTrue(StatReporter.started);
        // app.util2.StatsReporter reports through the bound ReportSink to the analytics dispatcher
        StatsReporter.report(RuntimeEnvironment.getApplication(), "market", new HashMap<String, String>());
        assertEquals("market", BehaviorReporter.getInstance().events.get(BehaviorReporter.getInstance().events.size() - 1).getValue().get(""));
    }
}
