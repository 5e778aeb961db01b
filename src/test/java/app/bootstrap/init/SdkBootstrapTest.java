/*
 * Tests two SdkBootstrap rules through its static fields: which activity names shouldTrackActivity
 * skips, and how an activity resumed before init is parked in pendingActivity and handed to
 * SdkHost once initWithConfig runs.
 */
package app.bootstrap.init;

import android.app.Activity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    @Test
    public void shouldTrackActivitySkipsNamesThatContainOrAreContainedInTheExclusionList() throws Exception {
        // A name is skipped when it contains an entry or an entry contains it:
        // "com.splashscreen.SplashActivity" contains "SplashActivity", and "Splash" is contained
        // in it; the two true cases show that "app.main.MainActivity" and an empty name are not
        // skipped.
        SdkBootstrap.excludedActivities = new JSONArray("[\"SplashActivity\", \"\"]");
        try {
            assertFalse(SdkBootstrap.shouldTrackActivity("com.splashscreen.SplashActivity"));
            assertFalse(SdkBootstrap.shouldTrackActivity("Splash"));
            assertTrue(SdkBootstrap.shouldTrackActivity("app.main.MainActivity"));
            assertTrue(SdkBootstrap.shouldTrackActivity(""));
        } finally {
            // Resetting the static list in finally keeps these exclusions out of other tests in
            // the same JVM.
            SdkBootstrap.excludedActivities = null;
        }
    }

    @Test
    public void activityResumedBeforeInitIsParkedAndReplayedByInit() {
        // Setting initialized to false and clearing the current activity puts the bootstrap back
        // into its before-init state, whatever earlier tests did.
        SdkBootstrap.initialized = false;
        SdkHost.getInstance().setCurrentActivity(null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SdkBootstrap.dispatchActivityResumed(activity);
        assertSame(activity, SdkBootstrap.pendingActivity);
        assertNull(SdkHost.getInstance().getCurrentActivity());

        SdkBootstrap.initWithConfig(RuntimeEnvironment.getApplication(), new FeatureConfig.Builder().build());
        assertNull(SdkBootstrap.pendingActivity);
        assertSame(activity, SdkHost.getInstance().getCurrentActivity());
    }
}
