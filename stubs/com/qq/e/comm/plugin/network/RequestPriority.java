/*
 * Stand-in for the ad SDK's request priorities (the SDK is not served by any registry).
 */
package com.qq.e.comm.plugin.network;

public final class RequestPriority {
    private RequestPriority() {
    }

    public enum Level {
        High, Low
    }
}
