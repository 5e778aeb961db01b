/*
 * Checks ModuleManager's part in start-up. SdkBootstrap.initWithConfig leaves SdkHost not started
 * until the main looper runs. Modules named in moduleNames are loaded, and they delay the finish
 * listener by five seconds, after which the listener is dropped. loadModule rejects a non-Module
 * class, an unknown name and null. Each test first resets the shared initialized flags and module
 * lists.
 */
package app.module;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.bootstrap.init.SdkHost;
import app.bootstrap.init.FeatureConfig;
import app.bootstrap.init.SdkBootstrap;
import app.sdk.core.Services;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    public static class OnModule extends Module {
        public boolean isEnabled(Context context) { return true; }
    }

    @Test
    public void modulesStartOnlyAfterModuleManagerFinishes() {
        assertTrue(Services.rewardAd instanceof ModuleServiceImpl);
        // Drains start-up work left by the application's own start so it cannot run in the middle
        // of the test.
        ShadowLooper.idleMainLooper();
        SdkBootstrap.initialized = false;
        ModuleManager.sharedInstance().initialized = false;
        // All three flags are cleared so initWithConfig runs its full path again.
        SdkHost.getInstance().setStarted(false);

        SdkBootstrap.initWithConfig(RuntimeEnvironment.getApplication(), new FeatureConfig.Builder().build());
        // started flips only once the posted module-manager work has run on the looper.
        assertFalse(SdkHost.getInstance().started);
        ShadowLooper.idleMainLooper();
        assertTrue(SdkHost.getInstance().started);
    }

    @Test
    public void listedModulesDelayFinishFiveSecondsAndOnlyModuleClassesLoad() {
        ModuleManager manager = ModuleManager.sharedInstance();
        ShadowLooper.idleMainLooper();
        final int[] finished = {0};
        manager.initialized = false;
        manager.modules.clear();
        // moduleNames is static, so the finally block clears it to keep the extra module out of
        // other tests.
        ModuleManager.moduleNames.add(OnModule.class.getName());
        try {
            manager.setListener(() -> finished[0]++);
            manager.init();
            ShadowLooper.idleMainLooper();
            // Loading alone does not finish: OnModule is already in modules, yet the listener has
            // not been called.
            assertEquals(0, finished[0]);
            assertTrue(manager.modules.get(0) instanceof OnModule);
            // Five more seconds of looper time fire the delayed finish exactly once and clear the
            // listener.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(1, finished[0]);
            assertNull(manager.listener);
        } finally {
            ModuleManager.moduleNames.clear();
        }
        assertFalse(manager.loadModule(String.class.getName()));
        assertFalse(manager.loadModule("no.such.Module"));
        assertFalse(manager.loadModule(null));
    }
}
