package app.sdk.runtime.modules.core;

import app.bootstrap.init.AdManager2;
import app.main.StartRunner;
import app.sdk.core.Services;

import com.stats.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void startFillsServicesFromTheRegistriesAndTheModuleGateStartsTheOthers() throws Exception {
        StartRunner.launch();
        assertTrue(ResultCallback.INSTANCE.attached);
        assertTrue(Services.tertiaryCallback instanceof app.lifecycle2.LifecycleServiceImpl);
        assertTrue(Services.rewardAd instanceof app.module.ModuleServiceImpl);
        assertNull(Services.primaryCallback);
        // ModuleServiceImpl's gate finished (no modules listed) -> RewardCallback -> SdkBootstrap.startModules
        assertTrue(AdManager2.getInstance().started);
        assertTrue(StatReporter.started);
    }
}
