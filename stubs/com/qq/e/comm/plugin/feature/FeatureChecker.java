/*
 * Stand-in for the ad SDK's feature switch (the SDK is not served by any registry): no remote switch exists
 * here, so the feature keeps the default the caller gives.
 */
package com.qq.e.comm.plugin.feature;

public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static boolean isEnabled(boolean defValue) {
        return defValue;
    }
}
