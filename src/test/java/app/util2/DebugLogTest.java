/*
 * Checks that DebugLog writes nothing while the Logger is disabled and writes every call at DEBUG
 * level once it is enabled, whatever method is used. A long message is cut into pieces.
 */
package app.util2;

import android.util.Log;

import app.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void writesOnlyWhenEnabledAllAsDebugAndCutsLongMessages() {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 7000; i++) {
            msg.append('b');
        }
        Logger.getInstance().setEnabled(false);
        DebugLog.d("dlog", "while disabled");
        Logger.getInstance().setEnabled(true);
        DebugLog.w("dlog", "warned");
        // The throwable is null, so only the message text is written.
        DebugLog.e("dlog", msg.toString(), null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("dlog");
        // The disabled call left no line. The 7000-character message gives two lines, 3000
        // characters and then the remaining 4000, so the count is three.
        assertEquals(3, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.DEBUG, item.type);
        }
        assertEquals("warned", logs.get(0).msg);
        assertEquals(3000, logs.get(1).msg.length());
        assertEquals(4000, logs.get(2).msg.length());
    }
}
