/*
 * Static helpers shared by the agent tests. They start the app, then add an agent through
 * AgentManager's private registerAgent by reflection. They check that a call stops in a given
 * AgentApi native. RecordingAgent keeps a log of the calls it receives.
 */
package com.m.t;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.brivobex.AgentApi;
import com.li.d.SocialAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.main.StartRunner;
import app.sdk.api.ReportCallback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and adds an agent through AgentManager's own registration (load the named class, init it, add it in
 * its init callback). The config archive can't name one here: its class-name tag is a hidden string, "" at run time,
 * and no XML element has that name.
 */
public final class AgentTestSupport {
    /**
     * Only static helpers are offered, so no instance is made.
     */
    private AgentTestSupport() {
    }

    /**
     * The app is launched before the agent is registered, so AgentManager's init has already run
     * when the class is added.
     */
    public static Activity startWithAgent(String className) throws Exception {
        Activity activity = StartRunner.launch();
        register(className);
        return activity;
    }

    /**
     * registerAgent is private, so it is looked up and opened by reflection. An exception thrown
     * inside it reaches the caller wrapped in an InvocationTargetException.
     */
    public static void register(String className) throws Exception {
        Method register = AgentManager.class.getDeclaredMethod("registerAgent", String.class);
        register.setAccessible(true);
        register.invoke(AgentManager.getInstance(), className);
    }

    /** Makes the call, runs the main looper and checks that it stopped in the given AgentApi native (no library is loaded). */
    public static void assertNativeReached(String name, Runnable call) {
        // The call and any work it posts to the main looper both run here; if neither fails with
        // UnsatisfiedLinkError, the test fails. fail throws an AssertionError, which the catch
        // below does not take.
        try {
            call.run();
            shadowOf(Looper.getMainLooper()).idle();
            fail(name + " not reached");
        } catch (UnsatisfiedLinkError e) {
            // The top frame of the error must be the named AgentApi method, so a link error raised
            // elsewhere does not count.
            assertEquals(AgentApi.class.getName() + "." + name,
                    e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName());
        }
    }

    /** The stand-in, noting the calls it gets. */
    public static class RecordingAgent extends SocialAgent {
        /**
         * Calls are logged in the order received.
         */
        public final List<String> calls = new ArrayList<>();

        /**
         * share, invite and askPeopleForSomething log and then call the parent, so SocialAgent's
         * own handling still runs.
         */
        public void share(HashMap<String, String> params, ReportCallback callback) {
            calls.add("share");
            super.share(params, callback);
        }

        public void invite(HashMap<String, String> params, ReportCallback callback) {
            calls.add("invite");
            super.invite(params, callback);
        }

        public void askPeopleForSomething(int requestCode, String[] items, String title, String content, ReportCallback callback) {
            // The log keeps the request code, the item count, the title and the content, which
            // lets a test check the arguments passed.
            calls.add("ask " + requestCode + " " + items.length + " " + title + " " + content);
            super.askPeopleForSomething(requestCode, items, title, content, callback);
        }

        /**
         * The mini-program and open-application calls only log, without calling the parent.
         */
        public void launchMiniProgram(String programId, String path) {
            calls.add("mini " + programId + " " + path);
        }

        public void openApplication() {
            calls.add("open");
        }

        /**
         * The lifecycle callbacks only log their names and do not call the parent, so a lifecycle
         * test sees just the order of dispatch.
         */
        public void onCreate(Activity activity) {
            calls.add("create");
        }

        public void onRestart(Activity activity) {
            calls.add("restart");
        }

        public void onStart(Activity activity) {
            calls.add("start");
        }

        public void onConfigurationChanged(Activity activity, Configuration configuration) {
            calls.add("configuration " + configuration.orientation);
        }

        public void onResume(Activity activity) {
            calls.add("resume");
        }

        public void onPause(Activity activity) {
            calls.add("pause");
        }

        public void onStop(Activity activity) {
            calls.add("stop");
        }

        public void onDestroy(Activity activity) {
            calls.add("destroy");
        }

        public void onSaveInstanceState(Activity activity, Bundle outState) {
            calls.add("save");
        }

        public void onNewIntent(Activity activity, Intent intent) {
            calls.add("intent");
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode);
        }
    }
}
