// Stand-in for the JD ad SDK's ad request (the SDK is not served by any registry): the slot it asks for.
package com.jd.ad.sdk.task;

public class AdRequestParams {
    public final String placementId;

    public AdRequestParams(String placementId) {
        this.placementId = placementId;
    }
}
