/*
 * Checks LaunchGuard's start-up gating. fetchConfig leaves the guard not ready until SdkHost sees
 * the activity resume, and a twenty-second wait afterwards opens nothing. showSizedDialog sizes
 * its GateDialog to 80% of the screen's short side. Polling shows a toast once the MmkvStore flag
 * under LaunchGuard.tag is true.
 */
package app.launch.gate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.yh.qhdzz.mig.R;

import java.time.Duration;

import app.bootstrap.init.SdkHost;
import app.launch.gate.dialog.GateDialog;
import app.main.StartRunner;
import app.util2.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchGuardTest {
    @Test
    public void guardWaitsForTheScreenThenChecksItsConfigAfterTheDelay() throws Exception {
        Activity main = StartRunner.launch();
        LaunchGuard guard = LaunchGuard.getInstance();
        guard.fetchConfig(true);
        // Until SdkHost is told the activity resumed, the guard reports not ready.
        assertFalse(LaunchGuard.isReady(guard));
        SdkHost.getInstance().activityOnResume(main);
        assertTrue(LaunchGuard.isReady(guard));
        // The config value that would open a guide page is a hidden string: nothing opens after the 20 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        guard.showSizedDialog();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof GateDialog);
        // The expected width is 80% of the shorter display side, truncated to int; a 320 by 470
        // display, for example, gives (int) (320 * 0.8) = 256 pixels.
        int shortSide = Math.min(main.getResources().getDisplayMetrics().widthPixels, main.getResources().getDisplayMetrics().heightPixels);
        assertEquals((int) (shortSide * 0.8), gate.getWindow().getAttributes().width);
    }

    @Test
    public void pollingShowsTheToastOnceTheFlagIsSet() throws Exception {
        Activity main = StartRunner.launch();
        // The start flags are static: this JVM ran the start once, so the current screen is set here.
        SdkHost.getInstance().setCurrentActivity(main);
        // The flag is set before startPolling, so the first poll that reads it should show the
        // toast.
        MmkvStore.putBoolean(LaunchGuard.tag, true);
        LaunchGuard.getInstance().startPolling();
        // Each turn sleeps 20 ms and then drains the main looper, up to 100 turns or about two
        // seconds, so a toast posted from another thread or after a delay gets shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(main.getString(R.string.b7b), ShadowToast.getTextOfLatestToast());
    }
}
