/*
 * Turns a settings string that pairs numeric ids with package names into a joined list of the ids
 * whose packages are installed. getInstalledIds splits the string through parseIdMap and checks
 * each package in joinInstalledIds. It caches the result against the exact settings string, so
 * later calls with an unchanged string skip the package checks.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppHelper {

    public static volatile String cachedKey = null;
    public static volatile String cachedValue = null;

    /**
     * Returns an empty string when the setting is empty, when there is no context, or on any
     * Throwable; in those cases nothing is cached.
     */
    public static String getInstalledIds() {
        try {
            Context context = SdkContext.getInstance().getContext();
            String key = SdkContext.getInstance().getSettings()
                    .getString(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            if (cachedKey != null && cachedKey.equals(key)) {
                GDTLogger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 199), new Object[0]);
                return cachedValue;
            } else if (context != null && !TextUtils.isEmpty(key)) {
                Map<Integer, String> keys = parseIdMap(key.split(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
                String installedIds = joinInstalledIds(context, keys);
                // cachedValue is written before cachedKey, so with both fields volatile, a thread
                // that sees the new key also sees its value.
                cachedValue = installedIds;
                cachedKey = key;
                return installedIds;
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }

    public static String joinInstalledIds(Context context, Map<Integer, String> mapId) {
        StringBuilder installedAppIds = new StringBuilder();
        for (Map.Entry<Integer, String> entry : mapId.entrySet()) {
            if (PackageChecker.isInstalled(context, entry.getValue())) {
                installedAppIds.append(HexDecryptUtils.decrypt(new byte[]{}, 48));
                installedAppIds.append(entry.getKey());
            }
        }

        // Each installed match is appended as a separator and then its id, and substring(1) drops
        // the first character of that prefix. Ids follow HashMap order, so {3: pkgA, 7: pkgB} with
        // only pkgB installed yields "7".
        if (installedAppIds.length() > 1) {
            return installedAppIds.substring(1);
        }
        return "";

    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseIdMap(String[] items) {
        Map<Integer, String> mapId = new HashMap<Integer, String>();
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                String[] parts = item.split(Base64DecryptUtils.decrypt(new byte[]{}, 173));
                // Items that do not split into exactly two parts are skipped, the catch drops a
                // non-numeric id, and a repeated id keeps its last package.
                if (parts.length == 2) {
                    try {
                        mapId.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable e) {
                        // do nothing
                    }
                }
            }
        }
        return mapId;
    }

}
