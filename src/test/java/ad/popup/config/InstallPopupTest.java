/*
 * Tests ReportManager's install popup. Ads waiting for an install are kept by package name, and
 * InstallReceiver turns a package-added broadcast for a recently downloaded ad into an
 * AdPopupConfig queued by ad id. showPopup then adds a style-B view to the activity's decor view;
 * the view launches the installed app when opened and removes itself when its exposure time runs
 * out. Robolectric's package manager shadow supplies the installed package and its launcher
 * activity.
 */
package ad.popup.config;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.sdk.core.internal.base.popup.ReportManager;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallPopupTest {

    /**
     * popupActivate is true and Parameters is left empty, so the config takes its defaults;
     * downloadStart relative to now decides whether an install still counts.
     */
    private static BaseAdInfo ad(long id, String pkg, long downloadStart) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.packageName = pkg;
        ad.brand = "Shop";
        ad.upId = "slot-1";
        ad.popupActivate = true;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.downloadStartTime = downloadStart;
        return ad;
    }

    private static Intent packageAdded(String pkg) {
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null));
    }

    @Test
    public void installOfADownloadedAdsAppQueuesItsPopupWithTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        ReportManager manager = ReportManager.getInstance();
        manager.addPendingAd(ad(1, "com.example.fresh", System.currentTimeMillis()));
        // The download started 2 × 3,600,000 = 7,200,000 ms ago, and this ad queues no popup, so
        // two hours already falls outside the accepted window.
        manager.addPendingAd(ad(2, "com.example.stale", System.currentTimeMillis() - 2 * 3600_000L));

        new InstallReceiver().onReceive(app, packageAdded("com.example.fresh"));
        new InstallReceiver().onReceive(app, packageAdded("com.example.stale"));
        // This package has no pending ad, so the broadcast queues nothing.
        new InstallReceiver().onReceive(app, packageAdded("com.example.other"));

        // Null here shows that handling the install already took the fresh ad off the pending
        // list.
        assertNull(manager.removePendingAd("com.example.fresh"));
        // Exactly one entry, keyed by ad id 1: the stale ad 2 was dropped and "other" was never
        // pending.
        assertEquals(1, manager.pendingById.size());
        AdPopupConfig config = manager.pendingById.get(1L);
        assertEquals("com.example.fresh", config.getPackageName());
        // Defaults checked here: 5,000 ms exposure, 15,000 ms between exposures, an install cache
        // of 24 × 3,600,000 = 86,400,000 ms, and scene 0.
        assertEquals(5_000L, config.getPopExposedTimeMs());
        assertEquals(15_000L, config.getPopExposedIntervalTimeMs());
        assertEquals(24 * 3600_000L, config.getInstallCacheTimeMs());
        assertEquals(0, config.getPopScene());
    }

    @Test
    public void popupOpensTheInstalledAppOnOpenAndGoesAwayAfterItsExposureTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = StartRunner.launch();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.fresh";
        info.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.fresh";
        main.activityInfo.name = "com.example.fresh.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.fresh"), main);
        // Cleared so that getNextStartedActivity later returns only the launch made by the popup's
        // open button.
        shadowOf(app).clearNextStartedActivities();

        // downloadStart is 0 here because the config is built directly with create, and the
        // receiver's time check is not involved.
        BaseAdInfo ad = ad(3, "com.example.fresh", 0);
        // popStyle "1" gives an id list that typeOf maps to POPUP_B, as the next assertion checks.
        ad.parameters.popStyle = "1";
        AdPopupConfig config = AdPopupConfig.create(ad, System.currentTimeMillis());
        assertEquals(ActivatePopupStyleType.POPUP_B, ActivatePopupStyleType.typeOf(config.getIdList()));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // The view is added through the main looper, so the decor's child count changes only after
        // idle.
        ReportManager.getInstance().showPopup(config, ActivatePopupStyleType.typeOf(config.getIdList()), System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, decor.getChildCount());
        ActivatePopupStyleViewB view = (ActivatePopupStyleViewB) decor.getChildAt(before);
        assertTrue(view.titleView.getText().toString().contains("Shop"));

        // 4,900 ms is still below the 5,000 ms default exposure, so the popup stays attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900));
        assertNotNull(view.getParent());
        // Opening removes the popup and starts the launcher activity resolved above,
        // "com.example.fresh.Main".
        view.openButton.performClick();
        assertNull(view.getParent());
        assertEquals("com.example.fresh.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ReportManager.getInstance().showPopup(config, ActivatePopupStyleType.POPUP_B, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        // The first popup was removed, so the new one takes the same child index.
        View second = decor.getChildAt(before);
        assertNotNull(second.getParent());
        // Another 5,100 ms passes the 5,000 ms exposure, so the second popup removes itself
        // without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100));
        assertNull(second.getParent());
    }
}
