/*
 * Holds process-wide upload settings: whether uploading is allowed, whether setup has finished,
 * and how long to wait between uploads. The initialized flag is volatile and is read and written
 * through synchronized accessors.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;

public class SettingsHelper {
    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 219);

    private static volatile boolean initialized = false;

    private static volatile boolean enabled = true;

    public static boolean shouldUpload() {
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            String[] ids = configManager.getIds();
            // Both of the first two ids must be non-empty; a shorter or null array throws and ends
            // in the catch, returning false.
            boolean hasIdentifier = !(TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1]));
            boolean restricted = PermissionChecker.isRestricted(TAG);
            boolean shouldUpload = hasIdentifier && !restricted;
            return shouldUpload;
        } catch (Exception e) {
            Logger.logException(TAG, HexDecryptUtils.decrypt(new byte[]{}, 239), e);
        }
        return false;
    }


    public synchronized static boolean getInitialized() {
        return initialized;
    }

    public static boolean checkEnabled() {
        // Reports network connectivity alone.
        return NetworkUtils.isNetworkConnected();
    }

    public static int getUploadInterval(int strategy) {
        // Debug mode uploads with no delay.
        if (Logger.debugMode) {
            Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 222));
            return 0;
        }
        int interval = 60 * 1000;
        try {
            // The map is keyed by strategy plus one, so strategy 0 reads key 1; a missing key
            // yields null, whose unboxing throws and leaves the 60 * 1000 default.
            interval = (Integer) RemoteConfigManager.getIntervalMap().get(strategy + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48) + interval);
        return interval;
    }


    public synchronized static void setInitialized(boolean initialized) {
        SettingsHelper.initialized = initialized;
    }

}
