/*
 * Detects whether the installed app version differs from the one last saved in preferences.
 * getVersionCode reads the package's version code and name and caches them in static fields.
 * saveVersionInfo stores them, and isVersionChanged compares them with the stored values.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.SpHelper;

public class AppInfo {

    public static boolean isVersionChanged(Context context) {

        // If either stored entry is missing, the version counts as changed, so a first run reports
        // a change.
        if (!SpHelper.contains(HexDecryptUtils.decrypt(new byte[]{},68), "") ||
                !SpHelper.contains(HexDecryptUtils.decrypt(new byte[]{},100), "")) {
            return true;
        }

        // Must come before the comparison: it fills versionName as a side effect, and until then
        // versionName is empty.
        long codeToLong = getVersionCode(context);
        long oldCode = SpHelper.getLong(Base64DecryptUtils.decrypt(new byte[]{},42), "", -1l);
        String oldName = SpHelper.getString(HexDecryptUtils.decrypt(new byte[]{},157), "", "");

        if ((codeToLong != oldCode) || (!versionName.equals(oldName))) {
            return true;
        }

        return false;
    }

    public static String versionName = "";
    /**
     * -1 marks the cache as not yet filled.
     */
    public static long versionCode = -1l;

    public static long getVersionCode(Context context) {
        // Once filled, the cached value is returned without asking PackageManager again.
        if (versionCode == -1l) {
            // Retrieve current package info
            PackageManager pm          = context.getPackageManager();
            PackageInfo    packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

                // Get new version code
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Resets to -1 so a later call retries the lookup.
                versionCode = -1l;
            }
        }

        return versionCode;
    }

    public static void saveVersionInfo(Context context) {
        long codeToLong = getVersionCode(context);
        SpHelper.putLong2(HexDecryptUtils.decrypt(new byte[]{},192), "", codeToLong);
        SpHelper.putString2(HexDecryptUtils.decrypt(new byte[]{},157), "", versionName);
    }
}
