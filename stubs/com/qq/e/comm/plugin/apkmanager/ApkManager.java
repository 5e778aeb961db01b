/*
 * Stand-in for the ad SDK's APK manager (the SDK is not served by any registry). register only marks it
 * started; install state and the operation for an app ad come from the PackageManager: an installed app
 * (state 1) is opened (operation 1), another is downloaded (operation 0).
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.core.SdkContext;

public final class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    public volatile boolean registered;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        registered = true;
    }

    public int getInstallState(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName) ? 1 : 0;
    }

    public int getApkOperation(String packageName) {
        return getInstallState(SdkContext.getInstance().getContext(), packageName);
    }
}
