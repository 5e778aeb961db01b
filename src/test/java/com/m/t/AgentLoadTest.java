/*
 * Registration adds an agent only when the named class loads and is an agent. An unknown class
 * name leaves the list empty and AgentApi.isInited2(1) false. String loads but is not added.
 * SocialAgent is added, the inited check for id 1 turns true, and that agent becomes the default.
 */
package com.m.t;

import com.brivobex.AgentApi;
import com.li.d.SocialAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AgentLoadTest {

    @Test
    public void startRunsInitAndAnAgentClassIsAddedAfterItsInitAsTheDefault() throws Exception {
        AgentTestSupport.startWithAgent("no.such.Agent");
        AgentManager manager = AgentManager.getInstance();
        assertTrue(AgentManager.getAgents(manager).isEmpty());
        // Nothing was added, and the inited check for id 1 stays false.
        assertFalse(AgentApi.isInited2(1));

        AgentTestSupport.register(String.class.getName());
        // String loads but is not an agent, so the list is still empty.
        assertTrue(AgentManager.getAgents(manager).isEmpty());

        AgentTestSupport.register(SocialAgent.class.getName());
        // The agent is added only in its init callback, and the inited check is true once it is in
        // the list.
        assertEquals(1, AgentManager.getAgents(manager).size());
        assertTrue(AgentApi.isInited2(1));
        // init() ran when the launcher was created: the default agent id is 1
        assertSame(AgentManager.getAgents(manager).get(0), manager.getDefaultAgent());
    }
}
