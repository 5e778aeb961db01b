/*
 * Stand-in for the Xiaomi Analytics SDK's Action factory (not served by any registry).
 */
package com.xiaomi.analytics;

public final class Actions {
    private Actions() {
    }

    public static Action newCustomAction() {
        return new Action();
    }
}
