/*
 * Checks AppLauncher.launchApp against a package manager stub in which only one package resolves a
 * MAIN/LAUNCHER intent.
 */
package app.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void launchAppStartsLaunchIntentAndRefusesUnknownPackage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "com.example.game.Main";
        // Registering this ResolveInfo lets the package manager answer the launcher query for
        // com.example.game; no other package resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);

        assertTrue(AppLauncher.launchApp(app, "com.example.game"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game.Main", started.getComponent().getClassName());
        // The application context is not an activity, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A package with no launcher entry returns false and starts nothing.
        assertFalse(AppLauncher.launchApp(app, "com.example.none"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
