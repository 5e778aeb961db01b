/*
 * Refreshes user info on the agent whose type matches the stored id. An update type of 0 calls
 * updateUserInfo with an UpdateUserInfoCallback, and any other value calls updateUserInfoWithType
 * with a TypedUpdateUserInfoCallback. No matching agent means nothing runs.
 */
package com.m.t;

import com.li.d.SocialAgent;

public class AgentUpdateUserInfoTask implements Runnable {
    private final int updateType;
    final int agentId;

    public AgentUpdateUserInfoTask(AgentManager manager, int agentId, int updateType) {
        this.agentId = agentId;
        this.updateType = updateType;
    }

    public void run() {
        AgentManager manager = AgentManager.getInstance();
        SocialAgent agent = manager.getAgent(this.agentId);
        if (agent != null) {
            if (this.updateType == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfoWithType(new TypedUpdateUserInfoCallback(this), this.updateType);
            }
        }
    }
}
