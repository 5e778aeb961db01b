/*
 * Checks that the dispatcher forwards its calls to every plugin class it registers, and that the
 * first-launch event comes only once across launches. Registration goes through the private
 * registerPlugin by reflection, and the report sink's init2 then starts the plugins.
 * RecordingPlugin writes each call it receives into one static list, so the test clears that list
 * before each phase and compares it in call order. The stored first-launch value is reset to 0
 * before the first launch and left as the first launch set it for the second.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.analytics.bridge.AnalyticsSdk;
import app.sdk.core.Services;
import app.singleton.SingletonBase;
import app.util2.MmkvStore;
import app.util2.UsageTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    /** A plugin as the config names one: records each call it is handed. */
    public static class RecordingPlugin extends AnalyticsSdk {
        /**
         * The list is static so that every instance the dispatcher creates by class name writes
         * into one list the test can read. Nothing in the class resets it, so each phase clears it
         * first.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Empty bodies are calls the test does not check. Each checked call adds one string, and
         * that string's format is exactly what the assertions compare against.
         */
        public void setOpenGLContext(GL10 gl10) { }
        public void setPlayerLevel(int level) { calls.add("level " + level); }
        public void startLevel(String levelId) { calls.add("start " + levelId); }
        public void finishLevel(String levelId, String result) { calls.add("finish " + levelId); }
        public void failLevel(String levelId, String cause) { calls.add("fail " + levelId); }
        public void event(Context context, String eventId) { calls.add("event " + eventId); }
        public void event(Context context, String eventId, String label) { calls.add("event " + eventId + "=" + label); }
        /**
         * Parameter values print as a list, so an event with one parameter of 100 reads as "event
         * battle [100]".
         */
        public void event(Context context, String eventId, HashMap<String, String> parameters) { calls.add("event " + eventId + " " + parameters.values()); }
        public void eventValue(Context context, String eventId, HashMap<String, String> parameters, int count) { calls.add("value " + eventId + " " + count); }
        public void profileSignIn(String userId) { }
        public void profileSignIn(String loginType, String userId) { }
        public void profileSignOff() { }
        public void pay(double cash, double coin, int source) { calls.add("pay " + cash); }
        public void pay(double cash, String currencyType, int amount, double coin, int source) { calls.add("pay " + cash + " " + currencyType); }
        public void buy(String item, int amount, double cash) { }
        public void use(String item, int amount, double cash) { }
        public void bonus(double coin, int source) { }
        public void bonus(String item, int amount, double cash, int source) { }
        public void applicationAttachBaseContext(Application application) { }
        public void applicationOnCreate(Application application) { }
        public boolean init(Context context) { calls.add("init"); return true; }
        public void setDebugMode(boolean debugMode) { }
        public void onCreate(Activity activity) { }
        public void onResume(Activity activity) { }
        public void onPause(Activity activity) { }
        public void onDestroy(Activity activity) { }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public void onPageStart(String pageName) { calls.add("page " + pageName); }
        public void trackCommonParameter(Map<String, Object> commonParameter) { calls.add("common " + commonParameter); }
    }

    /** A fresh dispatcher, as at the next launch, with the plugin classes that its config would name. */
    static AnalyticsDispatcher relaunch(String... pluginClasses) throws Exception {
        // Each call builds a new dispatcher and replaces the singleton entry, so getInstance
        // afterwards returns this one, as after a fresh start.
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        SingletonBase.InstanceHolder.instances.put(AnalyticsDispatcher.class, dispatcher);
        Method register = AnalyticsDispatcher.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        // Names are registered in the given order. A name that is not a plugin, such as
        // java.lang.String in the first phase, adds no calls to the recorded list.
        for (String name : pluginClasses) {
            register.invoke(dispatcher, name, RuntimeEnvironment.getApplication());
        }
        return dispatcher;
    }

    @Test
    public void pluginsGetEveryCallAndTheFirstLaunchEventComesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.putInt("", 0);
        RecordingPlugin.calls.clear();
        AnalyticsDispatcher dispatcher = relaunch(RecordingPlugin.class.getName(), "java.lang.String");
        Services.reportSink.init2(app);
        // first launch: the first-launch event and the launch event (their names are hidden: "")
        assertEquals(List.of("init", "event ", "event "), RecordingPlugin.calls);

        RecordingPlugin.calls.clear();
        relaunch(RecordingPlugin.class.getName());
        Services.reportSink.init2(app);
        // Second launch: init and only the launch event, because the first-launch event is not
        // repeated.
        assertEquals(List.of("init", "event "), RecordingPlugin.calls);

        RecordingPlugin.calls.clear();
        AnalyticsDispatcher current = AnalyticsDispatcher.getInstance();
        // Backdating initTime by 100 000 ms is what puts 100 into the event's parameters: 100 000
        // ms divided by 1 000.
        UsageTimer.getShared().initTime = System.currentTimeMillis() - 100_000;
        current.event(app, "battle");
        current.setPlayerLevel(3);
        current.startLevel("L1");
        // Only the five-argument pay records a currency, so the expected "pay 6.0 CNY" shows that
        // this overload was forwarded.
        current.pay(6.0, "CNY", 1, 60, 2);
        current.onPageStart("shop");
        current.trackCommonParameter(Map.of("k", (Object) "v"));
        assertEquals("event battle [100]", RecordingPlugin.calls.get(0));
        assertEquals(List.of("level 3", "start L1", "pay 6.0 CNY", "page shop", "common {k=v}"),
                RecordingPlugin.calls.subList(1, RecordingPlugin.calls.size()));
        // The dispatcher in use is the one from the second relaunch, because getInstance reads the
        // replaced singleton entry.
        assertNotSame(dispatcher, current);
    }
}
