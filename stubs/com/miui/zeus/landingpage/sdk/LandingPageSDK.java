/*
 * Stand-in for the ad landing-page SDK (not served): it only keeps the debug switch it is given.
 */
package com.miui.zeus.landingpage.sdk;

public final class LandingPageSDK {
    public static boolean debugOn;

    private LandingPageSDK() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
