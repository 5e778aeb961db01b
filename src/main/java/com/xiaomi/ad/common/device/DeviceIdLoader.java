/*
 * Finds a class by a name that HexDecryptUtils produces, creates one shared instance, and resolves
 * several methods on it that each take a Context; only one of them is kept, in idMethod.
 * getDeviceId calls that method on the shared instance. If any step of the static setup throws,
 * the error is logged and every field not yet assigned stays null, so later lookups return null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

/**
 *  设备id加载
 */
public class DeviceIdLoader {
    public static Object serviceInstance;
    public static Method idMethod;
    public static Class<?> serviceClass;

    static {
        try {
            serviceClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 253));
            serviceInstance = serviceClass.newInstance();
            // The result is discarded, so this only checks that the method exists; if it is
            // missing, the exception comes before idMethod is assigned.
            serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 89), Context.class);
            idMethod = serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 142), Context.class);
            serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 163), Context.class);
            serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 48), Context.class);
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    HexDecryptUtils.decrypt(new byte[]{}, 176), e);
        }
    }

    public static String getDeviceId(Context context) {
        return invokeIdMethod(context, idMethod);
    }

    public static String invokeIdMethod(Context context, Method method) {
        // Either field can be null after a failed static setup, and then the method returns null
        // without trying the call.
        if (serviceInstance != null && method != null) {
            try {
                Object id = method.invoke(serviceInstance, context);
                if (id != null) {
                    // A result that is not a String throws ClassCastException, which the catch
                    // below logs, and the method then returns null.
                    return (String) id;
                }
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                        HexDecryptUtils.decrypt(new byte[]{}, 126), e);
            }
        }
        return null;
    }
}
