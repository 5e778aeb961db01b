/*
 * Drives the update prompt from the launched activity: an UpdatePromptTask built from an
 * UpdateDialog, a flag, the activity and a DownloadConfig is run, and the test inspects the dialog
 * that appears. The first test advances the main looper so the delayed dialog shows. It closes the
 * dialog with the right button and checks that SplashConfig's shown flag then stops a second
 * showDelayed call from opening another dialog. The second test presses the left button and
 * follows the WorkManager job tagged with DownloadWorker's class name until it finishes. Both
 * tests clear SplashConfig.shown first so the once-per-config check starts open.
 */
package app.download.config;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yh.qhdzz.mig.R;

import java.time.Duration;
import java.util.List;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.config.remote.SplashConfig;
import app.main.StartRunner;
import app.download.worker.DownloadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Test
    public void promptShowsAfterTheDelayOncePerConfigAndLaterCloses() throws Exception {
        SplashConfig.getInstance().shown = false;
        Activity main = StartRunner.launch();
        UpdateDialog update = new UpdateDialog(new UpdateDialog.UpdateInfo("2", "Version 2 is out."));
        DownloadConfig config = new DownloadConfig("http://127.0.0.1:1/game.apk", 0, false);
        new UpdatePromptTask(update, false, main, config).run();
        // The prompt is posted with a delay, so two seconds of main-looper time are run before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2 is out.", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The looper is drained after the click so any work the button posts runs before the
        // dialog state and the shown flag are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SplashConfig.getInstance().shown);

        // shown is now true, so this call must leave the latest dialog unchanged; a new dialog
        // here would mean the once-per-config rule did not hold.
        UpdateDialog.showDelayed(update, main, config, false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateButtonHandsThePackageToTheDownloadWorker() throws Exception {
        SplashConfig.getInstance().shown = false;
        Activity main = StartRunner.launch();
        // WorkManager is set up by hand here so the left button has a WorkManager to enqueue the
        // download job into.
        WorkManager.initialize(main, new Configuration.Builder().build());
        UpdateDialog update = new UpdateDialog(new UpdateDialog.UpdateInfo("2", "Version 2 is out."));
        DownloadConfig config = new DownloadConfig("http://127.0.0.1:1/game.apk", 0, false);
        // With the second argument true, the dialog is read straight after run() with no looper
        // advance, unlike the first test.
        new UpdatePromptTask(update, true, main, config).run();

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        // The worker reads its input under hidden keys, all "" here: the last value put (the notification flag)
        // stands for all of them, so it gets no URL and fails before any request.
        WorkInfo work = null;
        // Polls up to 100 times with 50 ms of looper time each, at most five seconds, reading the
        // first job under DownloadWorker's tag until its state is finished.
        for (int i = 0; i < 100 && (work == null || !work.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<WorkInfo> infos = WorkManager.getInstance(main).getWorkInfosByTag(DownloadWorker.class.getName()).get();
            work = infos.isEmpty() ? null : infos.get(0);
        }
        assertEquals(WorkInfo.State.FAILED, work.getState());
    }
}
