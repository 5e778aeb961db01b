// Stand-in for the JD ad SDK's task base (the SDK is not served by any registry). It holds the request and the
// controller that answers it: here a controller that fills a request that names a slot with one plain ad for that
// slot, and answers none for a request without one.
package com.jd.ad.sdk.task;

public class BaseTask {
    public final AdRequestParams position;
    public AdController controller;

    public BaseTask(AdRequestParams position) {
        this.position = position;
        this.controller = new AdController();
    }

    public static class AdController {
        public boolean released;

        public AdData getAdData(AdRequestParams params) {
            if (released) throw new IllegalStateException("released");
            return params == null || params.placementId == null || params.placementId.isEmpty() ? null : new AdData(params.placementId);
        }

        public void release() {
            released = true;
        }
    }
}
