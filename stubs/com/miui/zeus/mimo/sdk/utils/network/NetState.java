/*
 * Stand-in for the MiMo ad SDK's connection kinds (the SDK is not served by any registry); app.net.NetworkUtils
 * sorts the active connection into one of them.
 */
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    NONE, WIFI, MN2G, MN3G, MN4G
}
