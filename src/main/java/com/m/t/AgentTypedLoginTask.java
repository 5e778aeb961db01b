/*
 * Runs a login of a given type: it finds the registered agent whose type matches the stored id and
 * calls loginWithType with a TypedLoginCallback; it does nothing if none matches.
 */
package com.m.t;

import com.li.d.SocialAgent;

public class AgentTypedLoginTask implements Runnable {
    private final int loginType;
    final int agentId;

    public AgentTypedLoginTask(AgentManager manager, int agentId, int loginType) {
        this.agentId = agentId;
        this.loginType = loginType;
    }

    public void run() {
        AgentManager manager = AgentManager.getInstance();
        SocialAgent agent = manager.getAgent(this.agentId);
        if (agent != null) {
            agent.loginWithType(this.loginType, new TypedLoginCallback(this));
        }
    }
}
