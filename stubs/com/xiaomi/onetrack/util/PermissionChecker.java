/*
 * Stand-in for the OneTrack SDK's internal privacy and device-facts helper (not served by any registry). The
 * privacy gate (isRestricted) holds while the app has not accepted the privacy policy or has disabled the SDK
 * (both set through com.xiaomi.onetrack.OneTrack); the facts come from the Android framework.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;

import java.util.Locale;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    private static Context context() {
        return AppContext.getContext();
    }

    public static boolean checkPermission(String permission) {
        Context context = context();
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The privacy gate: no collection or upload before the policy is accepted or while the SDK is off. */
    public static boolean isRestricted(String feature) {
        return !OneTrack.privacyPolicyAccepted || OneTrack.disabled;
    }

    /** Whether the app may read the phone's device ids. */
    public static boolean hasPermission() {
        return checkPermission(android.Manifest.permission.READ_PHONE_STATE);
    }

    public static String getDeviceId() {
        return DeviceUtil.getFirstImei(context());
    }

    public static String getAndroidId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isMiui() {
        String version = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
        return version != null && !version.isEmpty() && !"null".equals(version);
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** Package names of the installed apps, comma separated. */
    public static String getAppList() {
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : context().getPackageManager().getInstalledPackages(0)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(info.packageName);
        }
        return sb.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static boolean isInternational() {
        return isInternationalRegion();
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean hasRegionOverride() {
        return false;
    }

    public static boolean isInternationalRegion() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static String getDeviceType() {
        return AndroidDeviceType.of(context());
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static final class AndroidDeviceType {
        static String of(Context context) {
            if (context == null) {
                return "phone";
            }
            int size = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
            return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
        }
    }
}
