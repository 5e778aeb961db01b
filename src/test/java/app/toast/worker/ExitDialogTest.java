/*
 * Checks the two exit dialogs. ExitDialogWorker.doWork returns success right away and posts the
 * dialog to the main looper, so the looper must be idled before the dialog can be inspected. The
 * first test checks that dialog's message and that it cannot be cancelled. The second test opens
 * PaySdkManager's exit dialog over the current screen. It checks that the left button runs the
 * fallback exit callback and the right button closes the dialog.
 */
package app.toast.worker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.yh.qhdzz.mig.R;

import java.util.Collections;
import java.util.UUID;

import app.bootstrap.init.SdkHost;
import app.config.xml.PaySdkManager;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Test
    public void exitWorkerShowsTheClosingDialogOverTheCurrentScreen() throws Exception {
        // StartRunner.launch gives a started main activity that the worker uses to show its
        // dialog.
        Activity main = StartRunner.launch();
        // The parameters carry empty input data and no tags, and every executor and factory slot
        // is null; doWork is called directly, so WorkManager never reads them.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, Collections.<String>emptyList(),
                null, 0, null, null, null, null, null);
        ListenableWorker.Result result = new ExitDialogWorker(main, params).doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ListenableWorker.Result.success(), result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text view must show the closing message string from resources.
        assertEquals(main.getString(R.string.jgn), ((TextView) dialog.findViewById(R.id.mlb)).getText().toString());
        // A dialog that cannot be cancelled stays open when the back key is pressed.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void payExitDialogStaysOrHandsTheExitToTheGame() throws Exception {
        Activity main = StartRunner.launch();
        // The start flags are static: this JVM ran the start once, so the current screen is set here.
        SdkHost.getInstance().setCurrentActivity(main);
        // Robolectric's package manager answers an adaptive icon here, as a device with one does.
        final boolean[] exited = {false};
        // Replacing the fallback callback lets the test see that the left button asked for the
        // game exit.
        PaySdkManager.getSdkManager().fallbackExitCallback = new Runnable() {
            @Override
            public void run() {
                exited[0] = true;
            }
        };
        PaySdkManager.getSdkManager().openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(exited[0]);
        // The right button keeps the game running: it only dismisses the dialog, and exited stays
        // as the left button set it.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
