// Stand-in for the JD ad SDK's ad data (the SDK is not served by any registry): one plain ad for a slot.
package com.jd.ad.sdk.task;

public class AdData {
    public final String placementId;

    public AdData(String placementId) {
        this.placementId = placementId;
    }
}
