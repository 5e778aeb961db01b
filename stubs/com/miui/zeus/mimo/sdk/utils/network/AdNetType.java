/*
 * Stand-in for the MiMo ad SDK's allowed-network mask (the SDK is not served by any registry): each network kind
 * is one bit (Wi-Fi 1, 2G 2, 3G 4, 4G 8); app.net.NetworkUtils.isNetAllowed tests the bit of the current kind.
 */
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI(1), NETWORK_4G(8);

    private final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static boolean isWifiAllowed(int mask) {
        return (mask & NETWORK_WIFI.value) != 0;
    }

    public static boolean is2GAllowed(int mask) {
        return (mask & 2) != 0;
    }

    public static boolean is3GAllowed(int mask) {
        return (mask & 4) != 0;
    }

    public static boolean is4GAllowed(int mask) {
        return (mask & NETWORK_4G.value) != 0;
    }
}
