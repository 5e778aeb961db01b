/*
 * Checks that OneTrackManager.init hands the application to the SDK's AppContext, lifts the upload
 * restriction that PermissionChecker reports beforehand, and turns on Logger's debug output to
 * match AppState's debug switch.
 */
package com.xiaomi.ad.common.onetrack;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;

import app.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OneTrackManagerTest {

    @Test
    public void initStartsTheSdkPastItsPrivacyGateWithTheAppDebugSwitch() {
        // Debug mode is set before init so that the flag seen afterwards in Logger is true.
        AppState.setDebugMode(true);
        // Before init the upload is restricted; this is the gate that init must open.
        assertTrue(PermissionChecker.isRestricted("upload"));
        OneTrackManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertFalse(PermissionChecker.isRestricted("upload"));
        assertTrue(Logger.debugEnabled);
        // the event is handed to the event store (whose hidden table names keep it from saving here)
        OneTrackManager.getInstance().track("level_up", new HashMap<String, Object>());
    }
}
