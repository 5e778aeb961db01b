/*
 * Stand-in for the ad SDK's collector of all device ids (the SDK is not served by any registry): collect reads
 * the ids that an app can read (here the Android id) and keeps them in `ids`.
 */
package com.qq.e.comm.plugin.device.collector;

import android.content.Context;

import com.qq.e.comm.plugin.device.DeviceField;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AllIdCollector extends IdCollector {
    public final Map<String, String> ids = new ConcurrentHashMap<>();

    public void collect(Context context, boolean refresh) {
        if (refresh || ids.isEmpty()) {
            String androidId = DeviceField.ANDROIDID.getValue(context);
            ids.put(DeviceField.ANDROIDID.name(), androidId == null ? "" : androidId);
        }
    }
}
