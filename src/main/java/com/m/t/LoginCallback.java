/*
 * Takes an agent's login report and copies the provider's params into a new map via uploadParams.
 * It passes that map, with the agent id of the task, to AgentApi.icSsJKKMf.
 */
package com.m.t;

import com.brivobex.AgentApi;

import app.sdk.api.ReportCallback;
import app.sdk.api.SdkInfoProvider;

import java.util.HashMap;

public class LoginCallback implements ReportCallback {
    private final AgentLoginTask outer;

    public LoginCallback(AgentLoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void onReport(SdkInfoProvider provider) {

            HashMap<String, String> hashMap = new HashMap<>();

            provider.uploadParams(hashMap);
            AgentApi.icSsJKKMf(outer.agentId, hashMap);
    }
}
