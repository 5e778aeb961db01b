/*
 * Stand-in for the ad SDK's position mapping (the SDK is not served by any registry): a mapped id (above 10000)
 * names a value in the settings store, for a position or for all.
 */
package com.qq.e.comm.plugin.position;

import com.qq.e.comm.plugin.core.SdkContext;

public final class PositionIdMapper {
    private static final PositionIdMapper INSTANCE = new PositionIdMapper();

    public static PositionIdMapper getInstance() {
        return INSTANCE;
    }

    public int getInt(String mappedId, int defValue) {
        return SdkContext.getInstance().getSettings().getInt(mappedId, defValue);
    }

    public int getValue(String posId, String mappedId, int defValue) {
        return SdkContext.getInstance().getSettings().getInt(mappedId, posId, defValue);
    }

    public int resolve(String posId, String mappedId, int defValue) {
        return getValue(posId, mappedId, defValue);
    }
}
