/*
 * Checks that the AgentApi share, invite, open-app, mini-program and ask-friends calls reach a
 * RecordingAgent registered as type 1, and in what order. It also checks the customer-service
 * answer, and that a callback registered after the app id is set receives it.
 */
package com.brivobex;

import android.os.Looper;

import com.m.t.AgentManager;
import com.m.t.AgentTestSupport;
import com.m.t.AgentTestSupport.RecordingAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentApiShareTest {

    @Test
    public void shareInviteAskFriendsMiniProgramOpenAppCustomerServiceAndAppIdReachTheAgent() throws Exception {
        // RecordingAgent is registered under type 1, and its calls list shows every request it
        // receives.
        AgentTestSupport.startWithAgent(RecordingAgent.class.getName());
        AgentManager manager = AgentManager.getInstance();
        RecordingAgent agent = (RecordingAgent) manager.getAgent(1);

        // A share with no agent type in its params reaches no agent, so the calls list starts with
        // the second share only.
        AgentApi.share2(new HashMap<String, String>());
        HashMap<String, String> params = new HashMap<>();
        params.put("", "1"); // the agent type, under the hidden key ("" here)
        AgentApi.share2(params);
        AgentApi.invite2(params);
        AgentApi.openApp(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The agent does not enable invites, so inviteEnable answers false.
        assertFalse(AgentApi.inviteEnable(params));
        AgentApi.openMiniProgram(1, "app", "page");

        // the stand-in's failure goes back through the native
        AgentTestSupport.assertNativeReached("OvlKIc", () -> AgentApi.askFriends(1, new String[]{"f1", "f2"}, "title", "msg", 7));
        // The ask-friends entry records the request code 7, the friend count 2, the title and the
        // message, in that order.
        assertEquals(Arrays.asList("share", "invite", "open", "mini app page", "ask 7 2 title msg"), agent.calls);

        final List<String> answers = new ArrayList<>();
        manager.openWxCustomer("corp", "url", provider -> {
            HashMap<String, String> result = new HashMap<>();
            provider.uploadParams(result);
            answers.add(result.get("code"));
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The customer-service request is answered with code "-1" once the main looper has run.
        assertEquals(Arrays.asList("-1"), answers);

        manager.registerWxConfigCallback(answers::add);
        manager.setWxAppid("wx1");
        manager.registerWxConfigCallback(answers::add);
        // Each registration adds to the same answers list, which must end with wx1 twice after the
        // app id is set.
        assertEquals(Arrays.asList("-1", "wx1", "wx1"), answers);
    }
}
