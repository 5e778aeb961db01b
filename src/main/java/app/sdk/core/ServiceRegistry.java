package app.sdk.core;

import android.util.SparseArray;

import app.callback.AdEventListener;
import app.callback.ClickAd;
import app.callback.RewardAd;

import java.util.HashMap;

/** 功能：带 @ServiceImpl 的本应用模块的注册表。 */
public final class ServiceRegistry implements ComponentMap {
    public static final HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();

    static {
        bind(AdEventListener.class, new app.lifecycle.LifecycleServiceImpl());
        bind(ClickAd.class, new app.lifecycle2.LifecycleServiceImpl());
        bind(RewardAd.class, new app.module.ModuleServiceImpl());
    }

    private static void bind(Class type, Object impl) {
        SparseArray<Object> binding = new SparseArray<>();
        binding.put(0, impl);
        bindings.put(type, binding);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> components() {
        return bindings;
    }
}
