/*
 * Two recording agents are registered: startWithAgent adds one and register adds another.
 * MainActivity is then taken through its whole lifecycle, with a new intent and an activity result
 * handed in through SdkBootstrap between resume and pause. Both agents must log the same calls in
 * the same order. The game screen is then stopped, restarted and reconfigured to check that it
 * forwards the restart and the configuration change as well.
 */
package com.m.t;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.unitybridge.UnityBridgeActivity;
import com.m.t.AgentTestSupport.RecordingAgent;

import app.bootstrap.init.SdkBootstrap;
import app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AgentLifecycleTest {

    @Test
    public void activityLifecycleReachesEachAgent() throws Exception {
        AgentTestSupport.startWithAgent(RecordingAgent.class.getName());
        AgentTestSupport.register(RecordingAgent.class.getName());
        // Agents are kept in registration order, so index 0 is the first one registered and index
        // 1 the second.
        RecordingAgent first = (RecordingAgent) AgentManager.getAgents(AgentManager.getInstance()).get(0);
        RecordingAgent second = (RecordingAgent) AgentManager.getAgents(AgentManager.getInstance()).get(1);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        // A new intent and an activity result are not part of the controller's lifecycle, so they
        // are dispatched by hand; RESULT_OK is -1, which gives "result 5 -1".
        SdkBootstrap.dispatchNewIntent(activity, new Intent());
        SdkBootstrap.dispatchActivityResult(activity, 5, Activity.RESULT_OK, null);
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();

        assertEquals(Arrays.asList("create", "start", "resume", "intent", "result 5 -1", "pause", "save", "stop", "destroy"),
                first.calls);
        assertEquals(first.calls, second.calls);

        // the game screen hands its restart and configuration change on too
        ActivityController<UnityBridgeActivity> game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().stop();
        first.calls.clear();
        Configuration landscape = new Configuration(game.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.restart().configurationChange(landscape);
        // A restart is followed by a start, then the configuration change with the new
        // orientation.
        assertEquals(Arrays.asList("restart", "start", "configuration " + Configuration.ORIENTATION_LANDSCAPE), first.calls);
        game.destroy();
    }
}
