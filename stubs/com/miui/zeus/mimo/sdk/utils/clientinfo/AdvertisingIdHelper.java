/*
 * Stand-in for the MiMo ad SDK's advertising-id helper (the SDK is not served by any registry): d() is its one
 * instance and c() the advertising id (OAID) it holds; "" while none was read, as on a device without the
 * vendor id service.
 */
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public final class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public volatile String advertisingId = "";

    private AdvertisingIdHelper() {
    }

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return advertisingId;
    }
}
