/*
 * Decides per ad id whether this device falls inside a configured sampling percentage. If it does,
 * device info is stored in shared preferences; otherwise a stored entry is removed. The singleton
 * is created lazily with double-checked locking on a volatile field. applySampling maps the id's
 * hash into 0..99 and compares it with the setting, and any exception from settings or preferences
 * is caught and logged.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class SamplingPolicy {
    public static volatile SamplingPolicy instance;

    public static SamplingPolicy getInstance() {
        if (instance == null) {
            synchronized (SamplingPolicy.class) {
                if (instance == null) {
                    instance = new SamplingPolicy();
                }
            }
        }
        return instance;
    }

    public void applySampling(String aid) {
        try {
            int sampling = SdkContext.getInstance().getSettings().getInt(
                    Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    0);
            // Example: with sampling 30, bucket 17 saves and bucket 45 clears. The default of 0
            // clears for every id, and 100 or more saves every non-empty id. An empty id always
            // clears.
            if (TextUtils.isEmpty(aid) || Math.abs(aid.hashCode() % 100) >= sampling) {
                clearSamplingCache();
                return;
            }
            saveDeviceInfo();
        } catch (Exception e) {
            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 211) + e.getMessage());
        }
    }

    private void saveDeviceInfo() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 140), 0).edit();

        String key = HexDecryptUtils.decrypt(new byte[]{}, 74);
        String value = DeviceInfoUtil.getDeviceInfo();
        editor.putString(key, value);
        // apply updates the preferences in memory and writes them to disk asynchronously, so no
        // success result is available here.
        editor.apply();
    }

    private void clearSamplingCache() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 226), 0).edit();

        editor.remove(Base64DecryptUtils.decrypt(new byte[]{}, 122));
        editor.apply();
    }
}
