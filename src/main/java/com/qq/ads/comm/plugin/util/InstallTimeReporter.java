package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.plugin.ad.AdRequest;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Install times of app-ad targets: a package dropped from an ad answer is noted; on the next report its first
 * install time is read and kept in `installTimes`.
 */
public class InstallTimeReporter {
    public static final Set<String> pending = ConcurrentHashMap.newKeySet();
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<>();

    public static void reportPackage(Context context, String packageName, AdRequest request, String requestId) {
        if (packageName != null) {
            pending.add(packageName);
        }
    }

    public static void reportInstallTimes(Context context) {
        for (String packageName : pending) {
            try {
                installTimes.put(packageName, context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.log("InstallTimeReporter", packageName + " is not installed");
            }
            pending.remove(packageName);
        }
    }
}
