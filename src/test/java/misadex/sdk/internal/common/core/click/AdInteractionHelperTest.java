/*
 * Drives AdInteractionHelper's click handling for three kinds of ad: one with only a landing page,
 * one whose app is installed, and one whose app must be downloaded. RecordingTracker captures the
 * AdEvents the helper reports in a copy-on-write list, because they arrive from background work.
 * await polls until a condition holds. Installed packages and launcher activities are added to
 * Robolectric's shadow package manager so the launch path can resolve them, and started activities
 * are read from the shadow application.
 */
package misadex.sdk.internal.common.core.click;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ads.tracking.AdMonitorTracker;
import misadex.sdk.internal.common.core.cache.AdInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdInteractionHelperTest {
    static class RecordingTracker extends AdMonitorTracker<BaseAdInfo> {
        final List<AdEvent> events = new CopyOnWriteArrayList<>();

        RecordingTracker(Application app) {
            super(app, "ads");
        }

        @Override
        public void trackEvent(AdEvent adEvent, BaseAdInfo info) {
            events.add(adEvent);
        }
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms up to 100 times, so a condition has about 5 s to become true before
        // the final assert fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    private static BaseAdInfo ad(long id, String pkg) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.packageName = pkg;
        return ad;
    }

    @Test
    public void clickWithoutDeeplinkOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingTracker tracker = new RecordingTracker(app);
        AdInteractionHelper<BaseAdInfo> helper = new AdInteractionHelper<>(app, tracker);
        BaseAdInfo ad = ad(7, "com.example.shop");
        // With no deeplink set, the landing page URL is what the click opens, in WebViewActivity.
        ad.landingPageUrl = "https://example.test/landing";

        assertTrue(helper.checkClickAllowed(ad, ClickAreaType.TYPE_BUTTON));
        helper.onAdClick(ad, ClickAreaType.TYPE_BUTTON);
        // Waiting until ad 7 is in AdInfoStore gives the click's background work time to finish
        // before the started activity is read.
        await(() -> AdInfoStore.get(7) != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(tracker.events.contains(AdEvent.APP_H5_LAUNCH_START));
    }

    @Test
    public void clickOnAnInstalledAppsAdLaunchesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.game";
        main.activityInfo.name = "com.example.game.Main";
        // The launcher entry is registered for a MAIN/LAUNCHER intent limited to the package, so a
        // launch by package name resolves to com.example.game.Main.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), main);
        RecordingTracker tracker = new RecordingTracker(app);
        BaseAdInfo ad = ad(8, "com.example.game");
        // Both app tests use target type 2. Whether the package is installed is what separates
        // launching here from downloading in the next test.
        ad.targetType = 2;

        new AdInteractionHelper<>(app, tracker).onAdClick(ad, ClickAreaType.TYPE_PICTURE);
        await(() -> tracker.events.contains(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME));
        assertEquals("com.example.game.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clickOnADownloadAdRegistersTheInstallReceiverAndDownloadsTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingTracker tracker = new RecordingTracker(app);
        AdInteractionHelper<BaseAdInfo> helper = new AdInteractionHelper<>(app, tracker);
        BaseAdInfo ad = ad(9, "com.example.notinstalled");
        ad.targetType = 2;
        ad.actionUrl = "http://127.0.0.1:1/app.apk";

        helper.onAdClick(ad, ClickAreaType.TYPE_BUTTON);
        // downloadHandle exists once a download starts, and downloading turns false when it ends,
        // so this waits for the attempt to finish, not to succeed.
        await(() -> helper.downloadHandle != null && !helper.downloadHandle.downloading);
        assertNotNull(helper.installReceiver);
        // The APK file is named after the ad's package name.
        assertTrue(helper.downloadHandle.apkPath.endsWith("com.example.notinstalled.apk"));
        // The download fails here (the HTTP method names are hidden strings, "" at run time): reported as such.
        assertEquals(DownloadManager.STATUS_FAILED, helper.downloadHandle.lastStatus);
        await(() -> tracker.events.contains(AdEvent.APP_DOWNLOAD_FAIL));
        // unregisterReceivers clears installReceiver, releasing the receiver registered for the
        // install.
        helper.unregisterReceivers();
        assertNull(helper.installReceiver);
    }
}
