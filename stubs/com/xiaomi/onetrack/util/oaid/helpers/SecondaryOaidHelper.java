/*
 * Stand-in for the OneTrack SDK's second OAID helper (not served by any registry): asks another vendor's OAID
 * service through the in-tree IOaidService binder interface. That service is not on this device, so
 * serviceIntent is unset and the OAID is ""; a caller may point it at a service.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

public class SecondaryOaidHelper {
    public static volatile Intent serviceIntent;

    public String getOaid(Context context) {
        return ServiceBinder.bindAndQuery(context, serviceIntent, new ServiceBinder.Query() {
            @Override
            public String query(IBinder binder) {
                return new IOaidService.Proxy2(binder).getIdentifier();
            }
        });
    }
}
