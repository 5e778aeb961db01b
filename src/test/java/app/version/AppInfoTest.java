/*
 * Checks that AppInfo treats a run with no stored version as a version change, and that
 * saveVersionInfo records the installed version code and name. The installed version is set
 * through Robolectric's package manager, and the stored name is read back through SpHelper.
 */
package app.version;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void firstRunCountsAsChangedAndSaveRecordsTheInstalledVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // The mutable package info changes the version that the package manager reports for this
        // app.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.1";
        info.setLongVersionCode(21);
        SpHelper.prefs = null;
        SpHelper.init(app);
        // -1 clears any version code that earlier tests cached in the static field.
        AppInfo.versionCode = -1L;

        assertTrue(AppInfo.isVersionChanged(app));
        AppInfo.saveVersionInfo(app);
        assertEquals(21L, AppInfo.versionCode);
        // The name is read under the same key AppInfo writes with, produced by the same
        // HexDecryptUtils call.
        assertEquals("2.1", SpHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 157), "", null));
    }
}
