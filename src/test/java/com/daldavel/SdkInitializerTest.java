/*
 * Checks how SdkInitializer.init behaves with and without the splash screen. With splash on, init
 * starts SplashActivity once, and the splash screen then opens the configured main activity and
 * finishes. With splash off and tracking on, nothing starts at first and the auth activity starts
 * after one second on the main looper. Each test resets the static inited flag and the
 * SplashConfig fields before it runs.
 */
package com.daldavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.auth.VivoAuthActivity;
import com.splashscreen.SplashActivity;

import java.time.Duration;

import app.config.remote.SplashConfig;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    @Test
    public void splashRunsOnceAndOpensTheMainScreen() throws Exception {
        // inited is static and guards against a second init, so each test clears it first.
        SdkInitializer.inited = false;
        SplashConfig.getInstance().splashEnabled = true;
        // The splash screen later opens this class name as the main screen.
        SplashConfig.getInstance().mainActivityName = "app.main.MainActivity";
        Activity main = StartRunner.launch();
        new SdkInitializer().init(main);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        new SdkInitializer().init(main);
        // The second init sees inited set and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Idling runs the splash screen's posted work, which starts the main activity and finishes
        // the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app.main.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutSplashTheAgeGateRunsAfterASecond() throws Exception {
        SdkInitializer.inited = false;
        SplashConfig.getInstance().splashEnabled = false;
        SplashConfig.getInstance().trackingEnabled = true;
        Activity main = StartRunner.launch();
        new SdkInitializer().init(main);
        // Nothing starts right away; the auth screen is scheduled for later.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Advancing the main looper clock by one second runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VivoAuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
