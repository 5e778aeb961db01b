/*
 * Runs one login: it finds the registered agent whose type matches the stored id and calls its
 * login with a LoginCallback, or does nothing if none matches.
 */
package com.m.t;

import com.li.d.SocialAgent;

public class AgentLoginTask implements Runnable {
    final int agentId;

    public AgentLoginTask(AgentManager manager, int agentId) {
        this.agentId = agentId;
    }

    public void run() {
        AgentManager manager = AgentManager.getInstance();
        SocialAgent agent = manager.getAgent(this.agentId);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
