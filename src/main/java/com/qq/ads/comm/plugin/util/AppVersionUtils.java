/*
 * Looks up an installed package's version name through the PackageManager and reports failed
 * lookups under event 100192 with a result code. Codes 1 to 4 cover an empty package name, no SDK
 * context, no PackageManager and no PackageInfo, and each is always reported. A missing package
 * (code 5) is reported only for a sampled share of calls. A successful lookup returns early and
 * sends no report, and every failure returns null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Random;

public class AppVersionUtils {
    public static String getSampledAppVersion() {
        // The sample rate is read from settings as a share of 10000, defaulting to 1000, so by
        // default about one missing-package lookup in ten is reported.
        int sampleRate = SdkContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 171), 1000);
        return getPackageVersion(HexDecryptUtils.decrypt(new byte[]{}, 122), sampleRate);
    }
    public static String getPackageVersion(String packageName, int sampleRate) {
        ReportParams reportParams = new ReportParams();
        Integer resultCode = 0;
        String version = null;
        if (TextUtils.isEmpty(packageName)) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            resultCode = 1;
        } else {
            // The package name is attached before the context checks, so reports with codes 2 to 5
            // carry it.
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), packageName);
            Context context = SdkContext.getInstance().getContext();
            if (context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm == null) {
                        LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 245) + packageName);
                        resultCode = 3;
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo == null) {
                            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 253) + packageName);
                            resultCode = 4;
                        } else {
                            version = packageInfo.versionName;
                            return version;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    String exceptionMsg = e.toString();
                    LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 138), exceptionMsg);
                    // Example: with sampleRate 1000, nextInt(10000) yields 0 to 9999, so only 0 to
                    // 999 (one chance in ten) are reported; otherwise null is returned with no
                    // report. A rate of 10000 or more reports every miss, and 0 reports none.
                    if (new Random().nextInt(10000) < sampleRate) {
                        resultCode = 5;
                    } else {
                        return version;
                    }
                }
            } else {
                LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 58) + packageName);
                resultCode = 2;
            }
        }
        ReportSender.report(100192, null, resultCode, reportParams);
        return version;
    }
}
