// Stand-in for Xiaomi Analytics' event factory (the SDK is not served by any registry).
package com.xiaomi.analytics;

public final class Actions {
    private Actions() {
    }

    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String adId, String event) {
        AdAction action = new AdAction(event);
        action.addParam("adId", adId);
        return action;
    }
}
