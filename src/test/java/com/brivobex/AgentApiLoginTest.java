/*
 * Checks the AgentApi login and user-info calls for an agent of type 1 backed by SocialAgent.
 * assertNativeReached runs each call and checks that it reached the named native method. Logout
 * and login results are posted to the main looper, so the test idles it before reading them. Calls
 * for type 2, which has no agent, leave no result.
 */
package com.brivobex;

import com.li.d.SocialAgent;
import com.m.t.AgentTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentApiLoginTest {

    @Test
    public void loginAndUserInfoAnswerNotSignedInAndHandTheResultToTheNative() throws Exception {
        // SocialAgent is registered under type 1, which is the type the later calls use.
        AgentTestSupport.startWithAgent(SocialAgent.class.getName());

        AgentTestSupport.assertNativeReached("icSsJKKMf", () -> AgentApi.login(1));
        AgentTestSupport.assertNativeReached("kIiprmhmg", () -> AgentApi.loginWithType(1, 2));
        AgentTestSupport.assertNativeReached("sVYydVgwhks", () -> AgentApi.updateUserInfo(1, 0));
        AgentTestSupport.assertNativeReached("sWuYBkVVNjBxvmsLX", () -> AgentApi.updateUserInfo(1, 3));

        AgentApi.logout2(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AgentApi.isLogined(1));
        // After logout, the login result reports code "-1" and isLogined is false.
        assertEquals("-1", AgentApi.getLoginResult2(1).get("code"));

        // Before any user info is set, the user info still holds code "0".
        assertEquals("0", AgentApi.getUserInfo2(1).get("code"));
        HashMap<String, String> info = new HashMap<>();
        info.put("role", "r1");
        AgentApi.setUserInfo2(1, info);
        // The role that was set can be read back from the next getUserInfo2 call.
        assertEquals("r1", AgentApi.getUserInfo2(1).get("role"));

        // no agent of type 2: nothing answers
        AgentApi.login(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no agent of type 2, both lookups return null, even after the main looper has run.
        assertNull(AgentApi.getLoginResult2(2));
        assertNull(AgentApi.getUserInfo2(2));
    }
}
