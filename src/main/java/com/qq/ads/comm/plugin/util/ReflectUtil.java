/*
 * Wraps Java reflection so that failures are logged or printed and come back as null or false
 * instead of checked exceptions. A typical chain is loadClass, then newInstance together with
 * findMethod or findField, then invokeMethod or setFieldValue, where each step tolerates a null
 * from the step before. The boolean overloads share a rule: setAccessible(true) is called only
 * when the flag is false. The short overloads pass true, so they never change accessibility. Only
 * the Class-based setFieldValue throws, turning a missing field or a failed set into
 * ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Returns null when the class cannot be found; the failure is only logged.
     */
    public static Class loadClass(String clzName) {
        Class clz = null;
        try {
            clz = Class.forName(clzName);
        } catch (ClassNotFoundException e) {
            LogUtils.log(e.toString());
        }
        return clz;
    }

    /**
     * Needs a no-argument constructor the caller can access; otherwise the result is null.
     * Exceptions thrown by the constructor itself still propagate, as Class.newInstance rethrows
     * them.
     */
    public static Object newInstance(Class clz) {
        Object obj = null;
        if (clz != null) {
            try {
                obj = clz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArgs) {
        return invokeMethod(obj, method, true, objArgs);
    }

    /**
     * A null result is ambiguous: a void method, a null return value, a caught failure and a null
     * obj or method all look the same. Because obj must be non-null, static methods cannot be
     * called through this method.
     */
    public static Object invokeMethod(Object obj, Method method, boolean isAccessible,
        Object... objArgs) {
        Object result = null;
        if (obj != null && method != null) {
            try {
                if (!isAccessible && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                result = method.invoke(obj, objArgs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Field findField(Class clz, String name) {
        return findField(clz, name, true);
    }

    /**
     * 查找 Field
     */
    public static Field findField(Class clz, String name, boolean isPublic) {
        // When isPublic is true, getField searches public fields, including inherited ones. When
        // it is false, getDeclaredField finds a field of any access, but only in clz itself.
        Field field = null;
        if (clz != null && !TextUtils.isEmpty(name)) {
            try {
                field = isPublic ? clz.getField(name) : clz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    public static Method findMethod(Class clz, String name, Class... parameterTypes) {
        return findMethod(clz, name, true, parameterTypes);
    }

    /**
     * 查找方法
     */
    public static Method findMethod(Class clz, String name, boolean isPublic,
        Class... parameterTypes) {
        // Same lookup rule as findField: public methods including inherited ones, or declared
        // methods of clz alone. The parameter types must match exactly.
        Method method = null;
        if (clz != null && !TextUtils.isEmpty(name)) {
            try {
                method = isPublic ? clz.getMethod(name, parameterTypes)
                    : clz.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    public static boolean setFieldValue(Field field, Object obj, Object newValue) {
        return setFieldValue(field, obj, true, newValue);
    }

    public static boolean setFieldValue(Field field, Object obj, boolean isAccessible,
        Object newValue) {
        // Returns true only after field.set completes; a null field or a null obj gives false
        // without an attempt. A static field cannot be set here, because obj must be non-null.
        boolean isSuc = false;
        if (field != null && obj != null) {
            try {
                if (!isAccessible && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(obj, newValue);
                isSuc = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return isSuc;
    }

    public static boolean setFieldValue(Class clz, String fieldName, Object obj, boolean isAccessible,
        Object newValue) throws ReflectException {
        // The one flag serves two roles. false means a declared-field lookup followed by forced
        // access, and true means a public lookup without setAccessible.
        Field field = ReflectUtil.findField(clz, fieldName, isAccessible);
        if (field == null) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 138));
        }
        boolean repSuccess = ReflectUtil.setFieldValue(field, obj, isAccessible, newValue);
        if (!repSuccess) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 91));
        }

        return true;
    }

    /**
     * Checked exception used only by the Class-based setFieldValue.
     */
    public static class ReflectException extends Exception {

        public ReflectException(String error) {
            super(error);
        }
    }
}
