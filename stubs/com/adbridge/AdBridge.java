// Stand-in for the outside ad bridge (not served by any registry): buildAdRequest hands on to the ad-decision
// core (com.iivmzt.csvslr), which answers the ad token for a keyword from the config the app gave it.
package com.adbridge;

import com.iivmzt.csvslr;

public final class AdBridge {
    private AdBridge() {
    }

    public static String buildAdRequest(String keyword, int p1, int p2, int p3, int p4, int action) {
        return csvslr.EXhgoMFDGiVzMNAvcZs(keyword, p1, p2, p3, p4, action);
    }
}
