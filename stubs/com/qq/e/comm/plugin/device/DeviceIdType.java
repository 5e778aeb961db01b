/*
 * Stand-in for the ad SDK's device-id kinds (the SDK is not served by any registry), each with its collector.
 */
package com.qq.e.comm.plugin.device;

import com.qq.e.comm.plugin.device.collector.AllIdCollector;
import com.qq.e.comm.plugin.device.collector.IdCollector;

public enum DeviceIdType {
    IMEI(new IdCollector()), ALLID(new AllIdCollector());

    private final IdCollector collector;

    DeviceIdType(IdCollector collector) {
        this.collector = collector;
    }

    public IdCollector getCollector() {
        return collector;
    }
}
