/*
 * Stand-in for the ad SDK's ServiceManager (the SDK is not served by any registry): start only marks it started.
 */
package com.qq.e.comm.plugin.service;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    public volatile boolean started;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
