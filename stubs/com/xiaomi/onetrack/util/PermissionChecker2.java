/*
 * Stand-in for the OneTrack SDK's internal phone-permission checks (not served by any registry).
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker2 {
    private PermissionChecker2() {
    }

    public static boolean hasDeviceIdPermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSubscriberPermission(Context context) {
        return hasDeviceIdPermission(context);
    }
}
