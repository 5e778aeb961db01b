/*
 * After the app is launched and two values are passed in before the screen is built,
 * ConfigActivity shows them in its two fields. It opens with an unlock dialog showing and the
 * settings panel invisible. A wrong password leaves the panel invisible and SplashLauncher not
 * launched. Saving stores the edited key, keeps the other value and sets the switch to "on", and
 * another button finishes the screen.
 */
package com.pg.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mig.R;

import app.launcher2.SplashLauncher;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    @Test
    public void lockedScreenShowsTheSettingsAndSavesEdits() throws Exception {
        // The app is launched first so the screen finds the state that the start path sets up.
        StartRunner.launch();
        az.cXqXd("key-1");
        az.SrYJDZ("player-7");
        ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals("key-1", ((EditText) screen.findViewById(R.id.rnz)).getText().toString());
        assertEquals("player-7", ((EditText) screen.findViewById(R.id.k7v)).getText().toString());

        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(unlock.isShowing());
        // While locked, the panel stays invisible even though the field values are already filled
        // in.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ksu).getVisibility());
        ((EditText) unlock.findViewById(R.id.s9o)).setText("wrong");
        // The dialog's result is handled through the looper, so the checks run after the idle.
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SplashLauncher.launched);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ksu).getVisibility());

        ((EditText) screen.findViewById(R.id.rnz)).setText("key-2");
        // Only the first field was edited, so after saving the first value changes to "key-2"
        // while the second stays "player-7".
        screen.findViewById(R.id.r0b).performClick();
        assertEquals("key-2", az.IEJufWDmSuMAdlgIO());
        assertEquals("player-7", az.tFKGSHIcZxsZd());
        assertEquals("on", az.i1iIIiII());

        // This button leaves the screen, which the isFinishing check confirms.
        screen.findViewById(R.id.mqy).performClick();
        assertTrue(screen.isFinishing());
    }
}
