/*
 * Stand-in for the ad SDK's com.xiaomi.ad.common.device.DeviceIdSource (not served by any registry): the base of
 * a device-id source, which com.xiaomi.ad.common.device.DeviceIdProvider implements.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class DeviceIdSource {
    public abstract String getDeviceId(Context context);
}
