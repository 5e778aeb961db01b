/*
 * Checks AppLog's level gate and its handling of long messages and exceptions. By default, info
 * and debug lines are dropped while warn and error lines are written; setDebugEnabled(true) lets
 * every level through. The second test shows that long messages are written in 3000-character
 * pieces and that stack traces have IP addresses masked.
 */
package app.util;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @After
    public void tearDown() {
        // The debug flag is static, so it is turned off after each test to give the next test the
        // default gate.
        AppLog.setDebugEnabled(false);
    }

    @Test
    public void warnByDefaultAndDebugEnabledOpensAllLevels() {
        AppLog.logInfo("gate", "info");
        AppLog.logDebug("gate", "debug");
        AppLog.logWarn("gate", "warn");
        AppLog.logError("gate", "error");
        AppLog.setDebugEnabled(true);
        AppLog.logDebug("gate", "debug2");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("gate");
        // Three lines are left, in this order: warn, error and the debug line written after the
        // gate was opened.
        assertEquals(3, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("error", logs.get(1).msg);
        assertEquals(Log.DEBUG, logs.get(2).type);
        assertEquals("debug2", logs.get(2).msg);
    }

    @Test
    public void longMessagesAreSplitAndIpAddressesMaskedInStackTraces() {
        StringBuilder msg = new StringBuilder();
        // With 7000 characters, the message is split into 3000, 3000 and 1000 characters, so three
        // pieces are written.
        for (int i = 0; i < 7000; i++) {
            msg.append('a');
        }
        AppLog.logWarn("split", msg.toString());
        AppLog.logError("mask", "failed", new RuntimeException("no route to 192.168.1.20"));

        List<ShadowLog.LogItem> parts = ShadowLog.getLogsForTag("split");
        assertEquals(3, parts.size());
        assertEquals(3000, parts.get(0).msg.length());
        assertEquals(1000, parts.get(2).msg.length());
        String trace = ShadowLog.getLogsForTag("mask").get(0).msg;
        // The written text starts with the message, followed by the exception's trace, and the
        // address in the exception text is replaced.
        assertTrue(trace.startsWith("failed") && trace.contains("no route to"));
        assertFalse(trace.contains("192.168.1.20"));
    }
}
