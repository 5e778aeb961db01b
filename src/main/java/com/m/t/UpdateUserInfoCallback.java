/*
 * Used when the update type is 0. It copies the reported provider's params into a new map and
 * passes it, with the task's agent id, to AgentApi.sVYydVgwhks.
 */
package com.m.t;

import com.brivobex.AgentApi;

import app.sdk.api.ReportCallback;
import app.sdk.api.SdkInfoProvider;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ReportCallback {
    private final AgentUpdateUserInfoTask outer;

    public UpdateUserInfoCallback(AgentUpdateUserInfoTask outer) {
        this.outer = outer;
    }

    @Override
    public void onReport(SdkInfoProvider provider) {

            HashMap<String, String> hashMap = new HashMap<>();

            provider.uploadParams(hashMap);
            AgentApi.sVYydVgwhks(outer.agentId, hashMap);
    }
}
