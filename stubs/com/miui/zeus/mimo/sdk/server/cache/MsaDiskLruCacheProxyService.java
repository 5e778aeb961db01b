/*
 * Stand-in for the MiMo ad SDK's client of the system ad service's shared disk cache (MSA). That system service
 * is not on this device, so, as on a phone without it, a() (put an entry into the shared cache) and b() (copy an
 * entry from it) return a non-zero code, which app.download.CacheManager logs as a failed transfer.
 */
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public static final int NO_SERVICE = -1;

    public MsaDiskLruCacheProxyService(Context context) {
    }

    public int a(String fileName) {
        return NO_SERVICE;
    }

    public int b(String fileName) {
        return NO_SERVICE;
    }
}
