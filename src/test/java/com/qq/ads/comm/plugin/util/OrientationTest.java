/*
 * Uses Robolectric activities to check how an ad screen controls orientation and full screen.
 * OrientationLocker fixes portrait and later restores what the activity had. OrientationController
 * turns sensor angles, fed directly into its orientationListener field, into requested
 * orientations and callbacks, but only after setEnabled and while a system setting is 1;
 * toggleOrientation switches between landscape and portrait. FullScreenUtil reads window flags,
 * enters full screen, and writes a saved value back.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Job: orientation and full screen while an ad shows. */
@RunWith(RobolectricTestRunner.class)
public class OrientationTest {

    @Test
    public void orientationIsLockedAndRestored() {
        // The activity is built through resume and starts with no requested orientation.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        OrientationLocker locker = new OrientationLocker();
        // restoreOrientations takes no argument, so the locker keeps the activity and its earlier
        // orientation between the two calls.
        locker.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.restoreOrientations();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void controllerFollowsTheSensorAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No real sensor runs; the test feeds angles to the listener field directly.
        OrientationController controller = new OrientationController(activity);
        final List<String> calls = new ArrayList<>();
        controller.setCallback(new OrientationController.OrientationCallback() {
            @Override
            public void onLandscape() {
                calls.add("landscape");
            }

            @Override
            public void onReverseLandscape() {
                calls.add("reverse");
            }

            @Override
            public void onPortrait() {
                calls.add("portrait");
            }
        });
        // Enabling happens first; the listener is fed only afterwards.
        controller.setEnabled(true);
        // the sensor is followed only while the system setting (its name is hidden: "") is 1
        controller.orientationListener.onOrientationChanged(270);
        assertTrue(calls.isEmpty());
        Settings.System.putInt(activity.getContentResolver(), "", 1);
        // 270 degrees gives landscape, 90 gives reverse landscape and 0 gives portrait, and each
        // also fires exactly one callback.
        controller.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.orientationListener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        controller.orientationListener.onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Each toggle sets the orientation and fires the matching callback, which brings the
        // callback list to five entries in order.
        controller.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(List.of("landscape", "reverse", "portrait", "landscape", "portrait"), calls);
        controller.release();
    }

    @Test
    public void fullScreenIsEnteredAndTheSavedFlagsRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Among bits 4, 8, 16 and 32, the initial value has 4 and 16 set and 8 and 32 clear.
        int before = FullScreenUtil.getFullScreenFlags(activity);
        assertEquals(4 | 16, before & (4 | 8 | 16 | 32));
        // Entering full screen sets FLAG_FULLSCREEN and flips the checked bits to 8 and 32.
        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(8 | 32, FullScreenUtil.getFullScreenFlags(activity) & (4 | 8 | 16 | 32));
        // Writing the saved value back restores the whole value, not only the four checked bits.
        FullScreenUtil.applyFullScreenFlags(activity, before);
        assertEquals(before, FullScreenUtil.getFullScreenFlags(activity));
    }
}
