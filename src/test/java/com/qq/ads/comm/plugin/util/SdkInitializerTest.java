/*
 * Drives GDTAdSdk.init, which starts the plugin and finishes the work on a background task. The
 * tests wait for that task through the TipsReporter.runs counter, which goes up once per start.
 * They then check the app id, that device ids are collected only with privacy consent, a
 * download-task cleanup on each start, and ActivityStateTracker recording an activity's resumed
 * state. Work posted to the main looper, which sets the user agent and registers ApkManager, is
 * checked after the looper is idled.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.device.collector.AllIdCollector;
import com.qq.e.comm.plugin.download.task.DownloadTaskCleaner;
import com.qq.e.comm.plugin.tips.TipsReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job: the SDK starts the plugin (SdkInitializer.initSdk) through its init. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /** Waits until the background start task has run once more. */
    static void awaitCoreInit(int before) throws InterruptedException {
        // The counters are global across tests, so the caller passes the count it saw before init
        // and this waits for exactly one more run, polling up to 5 s.
        int runs = before + 1;
        for (int i = 0; i < 100 && TipsReporter.runs.get() < runs; i++) {
            Thread.sleep(50);
        }
        assertEquals(runs, TipsReporter.runs.get());
    }

    @Test
    public void startCollectsIdsOnlyWithConsentAndRegistersTheTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cast gives access to the collector's ids map, which is checked before and after
        // consent.
        AllIdCollector ids = (AllIdCollector) DeviceIdType.ALLID.getCollector();
        // the hidden settings keys are all "", so this one value turns on the tracker and the id collection
        JSONObject settings = new JSONObject().put("", 1);

        int before = TipsReporter.runs.get();
        int cleanups = DownloadTaskCleaner.runs.get();
        // Without consent, the start leaves the id map empty but still runs the download cleaner
        // once.
        GlobalSetting.setAgreePrivacyStrategy(false);
        GDTAdSdk.init(app, "1101", settings);
        awaitCoreInit(before);
        assertEquals("1101", SdkContext.getInstance().getAppInfo().getAppId());
        assertTrue(ids.ids.isEmpty());
        assertEquals(cleanups + 1, DownloadTaskCleaner.runs.get());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // States are stored by task id and then by the activity's hash code; an activity built
        // after the start is seen as resumed.
        assertEquals(Integer.valueOf(ActivityStateTracker.ACTIVITY_STATE_RESUMED),
                ActivityStateTracker.getInstance().activityStates.get(activity.getTaskId()).get(activity.hashCode()));

        GlobalSetting.setAgreePrivacyStrategy(true);
        // A second init with consent runs the start again, so the wait expects before + 1 and
        // ANDROIDID is now collected.
        GDTAdSdk.init(app, "1101", settings);
        awaitCoreInit(before + 1);
        assertTrue(ids.ids.containsKey("ANDROIDID"));
    }

    @Test
    public void idleMainLoopSetsTheUserAgentAndRegistersTheApkManager() throws Exception {
        // This static field is cleared so that a value left by another test does not carry into
        // this init.
        CachedModeUtil.cachedMode = null;
        int before = TipsReporter.runs.get();
        GDTAdSdk.init(RuntimeEnvironment.getApplication(), "1101", new JSONObject().put("", 2));
        awaitCoreInit(before);
        // The user agent and ApkManager registration are set only once the main looper's posted
        // tasks have run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(android.text.TextUtils.isEmpty(SdkContext.getInstance().getDeviceInfo().getUserAgent()));
        assertTrue(ApkManager.getInstance().registered);
    }
}
