/*
 * Pins the upload interval SettingsHelper gives per priority: 1 s, 15 s and 15 min for priorities
 * 0 to 2, and one minute for an unlisted value such as 10. Whenever Logger's debug mode is on, the
 * interval is 0.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {

    @Test
    public void uploadIntervalsAreTheRemoteDefaultsPerPriority() {
        assertEquals(1000, SettingsHelper.getUploadInterval(0));
        assertEquals(15000, SettingsHelper.getUploadInterval(1));
        assertEquals(15 * 60 * 1000, SettingsHelper.getUploadInterval(2));
        // no interval for the check message: one minute
        assertEquals(60 * 1000, SettingsHelper.getUploadInterval(10));
        Logger.debugMode = true;
        assertEquals(0, SettingsHelper.getUploadInterval(2));
        // The debug flag is static, so it is turned back off to keep later tests on the normal
        // intervals.
        Logger.debugMode = false;
    }
}
