/*
 * Takes the report from a typed login and copies the provider's params into a new map. It passes
 * that map, with the agent id from AgentTypedLoginTask, to AgentApi.kIiprmhmg.
 */
package com.m.t;

import com.brivobex.AgentApi;

import app.sdk.api.ReportCallback;
import app.sdk.api.SdkInfoProvider;

import java.util.HashMap;

public class TypedLoginCallback implements ReportCallback {
    private final AgentTypedLoginTask outer;

    public TypedLoginCallback(AgentTypedLoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void onReport(SdkInfoProvider provider) {

            HashMap<String, String> hashMap = new HashMap<>();

            provider.uploadParams(hashMap);
            AgentApi.kIiprmhmg(outer.agentId, hashMap);
    }
}
