/*
 * Launches the app through StartRunner and checks what the start leaves behind. The Application
 * must be a BaseApplication, and SdkBootstrap must have passed attach, create and init. The shared
 * context, preferences, usage timer and asset cache must be set up. The launcher activity must be
 * resumed and recorded as SdkHost's current activity.
 */
package app.bootstrap.init;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.download.AdAssetCache;
import app.main.StartRunner;
import app.util.AppState;
import app.util2.SpHelper;
import app.util2.UsageTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRunsBootstrapInitAndResumesTheLauncher() throws Exception {
        Activity activity = StartRunner.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(SdkBootstrap.baseContextAttached);
        assertTrue(SdkBootstrap.appCreated);
        assertTrue(SdkBootstrap.initialized);
        assertSame(RuntimeEnvironment.getApplication(), AppState.getContext());
        assertNotNull(SpHelper.prefs);
        assertTrue(UsageTimer.getShared().initTime > 0);
        assertNotNull(AdAssetCache.getInstance());
        // The launcher is compared by its class name as a string, so the test needs no
        // compile-time reference to that class.
        assertEquals("com.game.unitybridge.UnityBridgeActivity", activity.getClass().getName());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(activity, SdkHost.getInstance().getCurrentActivity());
    }
}
