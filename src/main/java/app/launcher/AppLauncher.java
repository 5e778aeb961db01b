/*
 * Starts another installed app through its launcher entry and reports whether the start was
 * requested.
 */
package app.launcher;

import app.util.AppLog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {

    /**
     * Returns false when the package has no launch intent, which getLaunchIntentForPackage signals
     * with null, or when any exception is thrown, which is logged.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                    HexDecryptUtils.decrypt(new byte[]{}, 182), e);
        }
        return false;
    }
}
