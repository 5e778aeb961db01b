/*
 * Stand-in for the ad SDK's request key (the SDK is not served by any registry): position id and ad type code.
 */
package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.ad.AdRequest;

public final class RequestKeyBuilder {
    private RequestKeyBuilder() {
    }

    public static String build(AdRequest request) {
        return request.getPositionId() + "_" + (request.getAdType() == null ? 0 : request.getAdType().getCode());
    }
}
