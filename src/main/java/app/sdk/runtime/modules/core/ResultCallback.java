/*
 * Fills the static fields of Services from three ComponentMap registries, once per process. attach
 * walks each registry's map from type to implementations. For every non-empty entry it assigns the
 * first implementation to each public static Services field whose declared type equals the key.
 */
package app.sdk.runtime.modules.core;

import android.app.Application;
import android.util.SparseArray;

import app.sdk.core.ComponentMap;
import app.sdk.core.ServiceRegistry;
import app.sdk.core.Services;

import com.gartato.ModuleRegistry;
import com.ixletro.registry.ComponentRegistry;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 功能：在 attachBaseContext 阶段把各 ComponentMap 注册表中的实现填入 Services 中类型相同的字段。
 */
public final class ResultCallback {
    public static final ResultCallback INSTANCE = new ResultCallback();

    public boolean attached;

    private ResultCallback() {
    }

    public void attach(Application application) {
        if (attached) {
            return;
        }
        // Set before any binding starts, so repeat calls return at once.
        attached = true;
        // Registries run in this order, so when two list the same type, the later registry's
        // object overwrites the earlier one.
        ComponentMap[] registries = {new ServiceRegistry(), new ModuleRegistry(), new ComponentRegistry()};
        for (ComponentMap registry : registries) {
            for (Map.Entry<Class, SparseArray<Object>> entry : registry.components().entrySet()) {
                SparseArray<Object> impls = entry.getValue();
                if (impls != null && impls.size() > 0) {
                    bind(entry.getKey(), impls.valueAt(0));
                }
            }
        }
    }

    private static void bind(Class type, Object impl) {
        for (Field field : Services.class.getFields()) {
            // Uses exact type equality, so a field declared as a supertype or subtype of the key
            // is left untouched.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    field.set(null, impl);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
