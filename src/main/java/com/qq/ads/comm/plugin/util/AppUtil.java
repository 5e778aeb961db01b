package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.app.AppAd;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.Arrays;

/**
 * App checks: whether an app ad's target app is installed, and whether the host app is one of the packages
 * listed (comma-separated) under "packages" in the SDK settings.
 */
public class AppUtil {
    public static boolean exists(AppAd.TargetInfo target) {
        return target != null && PackageChecker.isInstalled(SdkContext.getInstance().getContext(), target.packageName);
    }

    public static boolean isConfiguredPackage(Context context) {
        String packages = SdkContext.getInstance().getSettings().getString("packages");
        return context != null && !TextUtils.isEmpty(packages)
                && Arrays.asList(packages.split(",")).contains(context.getPackageName());
    }
}
