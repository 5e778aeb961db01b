/*
 * A single test replaces the default uncaught-exception handler with a recorder and lets
 * CrashHandler.scheduleCrashCheck install its own handler in the background. It then calls that
 * handler directly and checks that the throwable is passed unchanged to the recorder and that a
 * crash count in SharedPreferences becomes 1.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.SdkContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Job: crash capture, installed by the SDK start's crash check. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashCheckInstallsAHandlerThatCountsAnEarlyCrashAndChainsToThePreviousOne() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 1));
        final List<Throwable> previous = new ArrayList<>();
        Thread.UncaughtExceptionHandler recorder = (t, e) -> previous.add(e);
        Thread.setDefaultUncaughtExceptionHandler(recorder);

        CrashHandler.scheduleCrashCheck();
        // The handler is installed asynchronously, so this polls up to 100 × 50 ms = 5 s and stops
        // as soon as the default handler changes.
        for (int i = 0; i < 100 && Thread.getDefaultUncaughtExceptionHandler() == recorder; i++) {
            Thread.sleep(50);
        }
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(recorder, installed);

        RuntimeException crash = new IllegalStateException("boom");
        // The handler is called directly on the test thread, so no thread actually dies and the
        // exact throwable can be checked afterwards.
        installed.uncaughtException(Thread.currentThread(), crash);
        // Chaining passes the throwable to the earlier handler exactly once, as the same instance.
        assertEquals(1, previous.size());
        assertSame(crash, previous.get(0));
        // a crash within 3 s of the check is counted (the prefs file and key names are hidden: "")
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getInt("", 0));
    }
}
