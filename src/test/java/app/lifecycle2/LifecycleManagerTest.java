/*
 * Checks LifecycleManager in two ways. A listener added after start receives create, resume and
 * pause from a plain activity driven by Robolectric. initExts instantiates a named class only when
 * it extends PluginBase, and only once per class name.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.core.Services;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LifecycleManagerTest {

    @Test
    public void activityLifecycleAfterStartReachesAddedListener() {
        // The listener route depends on Services.tertiaryCallback already holding the
        // LifecycleServiceImpl.
        assertTrue(Services.tertiaryCallback instanceof LifecycleServiceImpl);
        final List<String> events = new ArrayList<>();
        LifecycleManager.getInstance().addLifeCycleListener(new LifecycleManager.LifecycleListener() {
            public void onActivityCreate(Activity a) { events.add("create"); }
            public void onActivityPause(Activity a) { events.add("pause"); }
            public void onActivityResume(Activity a) { events.add("resume"); }
            public void onAttachBaseContext(Application app) { events.add("attach"); }
            public void onAppCreate(Application app) { events.add("app"); }
        });
        // setup() runs create, start and resume, and pause() adds the last event, so the list must
        // read create, resume, pause; attach and app never appear because the application existed
        // before the listener was added.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        assertEquals(Arrays.asList("create", "resume", "pause"), events);
    }

    public static class Plugin extends PluginBase {
        /**
         * Static so the test can read what initPlugin received after initExts builds its own
         * instance.
         */
        static final List<Context> inits = new ArrayList<>();
        public void initPlugin(Context c) { inits.add(c); }
        public void attachContext(Context c) { }
    }

    @Test
    public void initExtsStartsPluginBaseClassOnceAndSkipsOtherClasses() {
        LifecycleManager manager = LifecycleManager.getInstance();
        // A repeated name must not start a second instance, and a missing class or a class outside
        // PluginBase is skipped without throwing.
        manager.initExts(Plugin.class.getName());
        manager.initExts(Plugin.class.getName());
        manager.initExts("no.such.Plugin");
        manager.initExts(String.class.getName());
        assertEquals(1, Plugin.inits.size());
        assertNotNull(Plugin.inits.get(0));
    }
}
