/*
 * Stand-in for the OneTrack SDK's first OAID helper (not served by any registry): asks the vendor's device-id
 * service through the in-tree IDeviceIdService binder interface. The vendor service is not on this device, so
 * serviceIntent (where it is bound) is unset and the OAID is ""; a caller may point it at a service.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

public class PrimaryOaidHelper {
    public static volatile Intent serviceIntent;

    public String getOaid(Context context) {
        return ServiceBinder.bindAndQuery(context, serviceIntent, new ServiceBinder.Query() {
            @Override
            public String query(IBinder binder) {
                IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                return service == null || service.isLimitTrackingEnabled() ? "" : service.getIdentifier();
            }
        });
    }
}
