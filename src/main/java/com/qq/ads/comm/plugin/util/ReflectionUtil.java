/*
 * Looks up values through reflection and Android secure settings, gated by a flag computed once by
 * reflectively calling a no-argument method and comparing its result to a decoded constant.
 * resolveValue caches an empty string when the flag is off, and otherwise whatever
 * invokeReflective returns. invokeReflective calls a static one-String method on a class found by
 * name, logs the result, and returns the caller's fallback if any step throws. The static caches
 * are neither volatile nor synchronized, so racing first calls may compute them twice.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class ReflectionUtil {
    public static String cachedValue;
    public static Boolean cachedFlag;

    public static String resolveValue() {
        if (cachedValue == null) {
            if (!isFlagEnabled()) {
                cachedValue = "";
            } else {
                // Key and fallback are the same decoded string, so on failure the key itself is
                // cached.
                cachedValue = invokeReflective(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                        Base64DecryptUtils.decrypt(new byte[]{}, 219));
            }
        }
        return cachedValue;
    }

    public static String invokeReflective(String key, String fallback) {
        // A null or empty key skips the lookup and returns the fallback unchanged.
        if (!TextUtils.isEmpty(key)) {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 226);
            try {
                Class<?> clazz = Class.forName(className);
                String methodName = HexDecryptUtils.decrypt(new byte[]{}, 99);
                Method method = clazz.getDeclaredMethod(methodName, String.class);
                // Static lookup; the fallback is kept if any step fails
                fallback = (String) method.invoke(clazz, key);
                // If the method returns null, fallback becomes null and resolveValue leaves its
                // cache unset, repeating the lookup on the next call.
                LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 165) + fallback);
            } catch (Throwable e) {
                LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 104) + e.getMessage());
            }
        }
        return fallback;
    }

    public static int getSecureIntSetting() {
        // The result is -1 both when the flag is off and when the setting is absent, so callers
        // cannot tell these apart.
        return isFlagEnabled() ? Settings.Secure.getInt(
                com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext().getContentResolver(),
                HexDecryptUtils.decrypt(new byte[]{}, 199), -1) : -1;
    }

    public static boolean isFlagEnabled() {
        if (cachedFlag == null) {
            try {
                Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 162));
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                method.setAccessible(true);
                // The decoded constant is the receiver of equals, so a null result gives false
                // instead of throwing.
                cachedFlag = HexDecryptUtils.decrypt(new byte[]{}, 70).equals(method.invoke(clazz));
            } catch (Exception e) {
                // Any reflective failure caches false for the life of the process.
                cachedFlag = Boolean.FALSE;
            }
        }
        return cachedFlag;
    }
}
