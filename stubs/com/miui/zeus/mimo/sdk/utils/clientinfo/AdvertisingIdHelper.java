/*
 * Stand-in for the MiMo ad SDK's advertising-id reader (the SDK is not served by any registry): d() is the shared
 * reader, c() the device's advertising id. The vendor's id service is not on this device, so the id is "".
 */
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return "";
    }
}
